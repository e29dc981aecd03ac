/*
 * The kinds of session an event can be put in: a foreground one while the app is resumed, a
 * background one otherwise.
 */
package com.yandex.metrica.impl.core;

public enum SessionType {
    FOREGROUND,
    BACKGROUND
}
