/*
 * The library's preference editor, as FlagState's listener reads and writes its flag: a put returns
 * the editor, and apply stores what was put.
 */
package com.yandex.metrica.impl.core;

public interface PreferenceEditor {

    Boolean getFlag();

    PreferenceEditor putFlag(boolean value);

    void apply();
}
