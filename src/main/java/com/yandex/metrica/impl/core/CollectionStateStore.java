/*
 * Keeps what decides whether data may be collected now: the app's state and the startup's report
 * data. getState gives the current pair; each setter replaces one half.
 */
package com.yandex.metrica.impl.core;

public class CollectionStateStore {

    private volatile State state = new State(null, null);

    State getState() {
        return state;
    }

    synchronized void setAppState(String appState) {
        state = new State(appState, state.reportData);
    }

    synchronized void setReportData(EventBatch reportData) {
        state = new State(state.appState, reportData);
    }

    static class State {

        final String appState;
        final EventBatch reportData;

        State(String appState, EventBatch reportData) {
            this.appState = appState;
            this.reportData = reportData;
        }
    }
}
