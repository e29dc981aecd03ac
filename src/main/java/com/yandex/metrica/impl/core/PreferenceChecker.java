/*
 * Checks the UI parsing's state kept in the preferences.
 */
package com.yandex.metrica.impl.core;

class PreferenceChecker {
    private final PreferenceStorage preferences;

    PreferenceChecker(PreferenceStorage preferences) {
        this.preferences = preferences;
    }
}
