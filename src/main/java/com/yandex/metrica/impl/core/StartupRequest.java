/*
 * A request for the startup identifiers: the clids, the request parameters and the receiver of
 * the result. writeToBundle puts all three into an event's extras, and fromBundle reads them back
 * in the service. The receiver gets RESULT_OK with the identifiers under their keys, or
 * RESULT_ERROR with the reason's name.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartupRequest {

    static final String KEY_CLIDS = "startup_clids";
    static final String KEY_PARAMS = "startup_params";
    static final String KEY_RECEIVER = "startup_receiver";
    static final String KEY_ERROR_REASON = "startup_error_reason";

    static final String KEY_DEVICE_ID = "yandex_mobile_metrica_device_id";
    static final String KEY_UUID = "yandex_mobile_metrica_uuid";
    static final String KEY_DEVICE_ID_HASH = "appmetrica_device_id_hash";

    static final int RESULT_OK = 1;
    static final int RESULT_ERROR = 2;

    private final List<String> clids;
    private final Map<String, String> params;
    private final ResultReceiver receiver;

    StartupRequest(List<String> clids, Map<String, String> params, ResultReceiver receiver) {
        this.clids = clids;
        this.params = params;
        this.receiver = receiver;
    }

    static StartupRequest fromBundle(Bundle bundle) {
        Map<String, String> params = null;
        Bundle paramsBundle = bundle.getBundle(KEY_PARAMS);
        if (paramsBundle != null) {
            params = new LinkedHashMap<String, String>();
            for (String key : paramsBundle.keySet()) {
                params.put(key, paramsBundle.getString(key));
            }
        }
        return new StartupRequest(bundle.getStringArrayList(KEY_CLIDS), params,
                (ResultReceiver) bundle.getParcelable(KEY_RECEIVER));
    }

    List<String> getClids() {
        return clids;
    }

    Map<String, String> getParams() {
        return params;
    }

    ResultReceiver getReceiver() {
        return receiver;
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
