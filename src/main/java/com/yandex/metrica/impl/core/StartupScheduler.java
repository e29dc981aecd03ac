/*
 * The receivers that wait for a startup request, and whether one runs. When it finishes, each
 * receiver gets the identifiers of the new state, or, after a failure, a network error.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.yandex.metrica.IIdentifierCallback;

import java.util.ArrayList;
import java.util.List;

class StartupScheduler {

    private final StartupController controller;
    private final List<ResultReceiver> waiting = new ArrayList<ResultReceiver>();
    private boolean running;

    StartupScheduler(StartupController controller) {
        this.controller = controller;
    }

    /**
     * @return whether a request has to start; false while one runs, which answers this receiver too
     */
    synchronized boolean schedule(ResultReceiver receiver) {
        if (receiver != null) {
            waiting.add(receiver);
        }
        if (running) {
            return false;
        }
        running = true;
        return true;
    }

    void onRequestFinished() {
        List<ResultReceiver> answered;
        synchronized (this) {
            answered = new ArrayList<ResultReceiver>(waiting);
            waiting.clear();
            running = false;
        }
        StartupResult result = controller.resultHolder.get();
        for (ResultReceiver receiver : answered) {
            if (result == null) {
                Bundle error = new Bundle();
                error.putString(StartupRequest.KEY_ERROR_REASON, IIdentifierCallback.Reason.NETWORK.name());
                receiver.send(StartupRequest.RESULT_ERROR, error);
            } else {
                send(receiver, result.data);
            }
        }
    }

    static void send(ResultReceiver receiver, EventBatch state) {
        Bundle identifiers = new Bundle();
        identifiers.putString(StartupRequest.KEY_DEVICE_ID, state.deviceId);
        identifiers.putString(StartupRequest.KEY_UUID, state.uuid);
        identifiers.putString(StartupRequest.KEY_DEVICE_ID_HASH, state.deviceIdHash);
        receiver.send(StartupRequest.RESULT_OK, identifiers);
    }
}
