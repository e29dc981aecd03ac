/*
 * Tells the screen tracker's listener of a new screen state (queued by ScreenStateReceiver).
 */
package com.yandex.metrica.impl.core;

class StateChangeNotifier implements Runnable {

    final ScreenStateReceiver receiver;
    final ScreenStateTracker.State state;

    StateChangeNotifier(ScreenStateReceiver receiver, ScreenStateTracker.State state) {
        this.receiver = receiver;
        this.state = state;
    }

    @Override
    public void run() {
        if (receiver.owner.listener != null) {
            receiver.owner.listener.onValue(state);
        }
    }
}
