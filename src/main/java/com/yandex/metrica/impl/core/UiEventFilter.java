/*
 * Limits the UI events of one kind, with its preferences.
 */
package com.yandex.metrica.impl.core;

class UiEventFilter {
    private final int kind;
    private final PreferenceStorage preferences;

    UiEventFilter(int kind, PreferenceStorage preferences) {
        this.kind = kind;
        this.preferences = preferences;
    }
}
