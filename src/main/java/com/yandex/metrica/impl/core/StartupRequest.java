/*
 * A request for the startup identifiers: the clids, the request parameters and the receiver of
 * the result. writeToBundle puts all three into an event's extras.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StartupRequest {

    static final String KEY_CLIDS = "startup_clids";
    static final String KEY_PARAMS = "startup_params";
    static final String KEY_RECEIVER = "startup_receiver";

    private final List<String> clids;
    private final Map<String, String> params;
    private final ResultReceiver receiver;

    StartupRequest(List<String> clids, Map<String, String> params, ResultReceiver receiver) {
        this.clids = clids;
        this.params = params;
        this.receiver = receiver;
    }

    void writeToBundle(Bundle bundle) {
        if (clids != null) {
            bundle.putStringArrayList(KEY_CLIDS, new ArrayList<String>(clids));
        }
        if (params != null) {
            Bundle paramsBundle = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsBundle.putString(entry.getKey(), entry.getValue());
            }
            bundle.putBundle(KEY_PARAMS, paramsBundle);
        }
        bundle.putParcelable(KEY_RECEIVER, receiver);
    }
}
