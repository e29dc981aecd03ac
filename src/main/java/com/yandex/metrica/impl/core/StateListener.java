/*
 * Copies the state from each ServiceEvent into the shared ServiceStateTracker.Holder, writing
 * under the holder's monitor so readers synchronizing on it see the update.
 */
package com.yandex.metrica.impl.core;

class StateListener implements EventListener<ServiceEvent> {
    final ServiceStateTracker.Holder holder;

    StateListener(ServiceStateTracker.Holder holder) {
        this.holder = holder;
    }

    public void onEvent(ServiceEvent serviceEvent) {
        synchronized (holder) {
            holder.state = serviceEvent.state;
        }
    }
}
