/*
 * Sends a report's result to the client's receiver: the session the event went into. A request
 * without a receiver gets nothing back.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.ResultReceiver;

final class ResultSender {

    static final String KEY_SESSION_ID = "session_id";
    static final String KEY_SESSION_TYPE = "session_type";

    private ResultSender() {
    }

    static void send(ResultReceiver receiver, ReportResult result) {
        if (receiver == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_SESSION_ID, result.event.getSessionId());
        data.putString(KEY_SESSION_TYPE, result.event.getSessionType().name());
        receiver.send(0, data);
    }
}
