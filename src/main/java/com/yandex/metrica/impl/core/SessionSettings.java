/*
 * What the session an event is sent in is set up with, as the event's attributes need it.
 * SessionConfig is one.
 */
package com.yandex.metrica.impl.core;

interface SessionSettings {

    int getSessionTimeout();

    /**
     * A check over a FlagState, which is true while nothing is set (FlagChecker).
     */
    class DefaultTrueChecker {

        protected final FlagState flagState;

        DefaultTrueChecker(FlagState flagState) {
            this.flagState = flagState;
        }
    }

    /**
     * What session settings are loaded with (SessionSettingsOperation).
     */
    class SessionSettingsParams {
    }

    /**
     * What loads session settings (SessionSettingsOperation).
     */
    class SessionSettingsLoader {
    }
}
