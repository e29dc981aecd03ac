/*
 * What the client side holds once the main reporter is activated: its settings, that is whether
 * the app lets the library send data (CoreFacade's switch, on until the app turns it off).
 */
package com.yandex.metrica.impl.core;

class StartupState {

    private final Settings settings;

    StartupState(boolean enabled) {
        this.settings = new Settings(enabled);
    }

    Settings getSettings() {
        return settings;
    }

    static class Settings {

        private final boolean enabled;

        Settings(boolean enabled) {
            this.enabled = enabled;
        }

        boolean isEnabled() {
            return enabled;
        }
    }
}
