/*
 * Reads the startup state from the facade's data provider and returns whether its settings are
 * enabled. It returns null when there is no startup state.
 */
package com.yandex.metrica.impl.core;

class SessionStateProvider extends NullOnErrorCallable<Boolean> {
    final ApiFacade facade;

    SessionStateProvider(ApiFacade componentModule) {
        this.facade = componentModule;
    }

    @Override
    public Boolean compute() {
        StartupState state = this.facade.dataProvider.getStartupState();
        return state == null ? null : state.getSettings().isEnabled();
    }
}
