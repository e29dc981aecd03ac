/*
 * Hands the startup state of each StartupUpdatedEvent to its StateHolder, which drops its cache.
 */
package com.yandex.metrica.impl.core;

final class StateHolderStartupListener implements Consumer<StartupUpdatedEvent> {

    private final StateHolder<?, ?, ?, ?> holder;

    StateHolderStartupListener(StateHolder<?, ?, ?, ?> holder) {
        this.holder = holder;
    }

    @Override
    public void accept(StartupUpdatedEvent event) {
        holder.updateSource(event.startupState);
    }
}
