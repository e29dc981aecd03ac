/*
 * Keeps the screen's last state as its receiver (ScreenStateReceiver) reads it from the screen
 * broadcasts: on, off, or unlocked by the user (any other broadcast gives a state of no type). A
 * change of type is told to the listener on the tracker's executor.
 */
package com.yandex.metrica.impl.core;

import android.content.Intent;

class ScreenStateTracker {

    final TaskExecutor executor;
    final Listener<State> listener;
    volatile State current;

    ScreenStateTracker(TaskExecutor executor, Listener<State> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    State stateFrom(Intent intent) {
        String action = intent.getAction();
        State.Type type = null;
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            type = State.Type.SCREEN_ON;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            type = State.Type.SCREEN_OFF;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            type = State.Type.USER_PRESENT;
        }
        return new State(type);
    }

    static class State {

        enum Type {
            SCREEN_ON,
            SCREEN_OFF,
            USER_PRESENT
        }

        final Type type;

        State(Type type) {
            this.type = type;
        }
    }
}
