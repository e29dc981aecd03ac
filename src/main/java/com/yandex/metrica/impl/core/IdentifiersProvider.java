/*
 * The startup identifiers on the client side. The last ones the service gave are kept in the
 * app's preferences, so they outlive the process, and every request the sender queues carries
 * them. A request whose keys are all known is answered at once; otherwise the service is asked
 * and the request waits for its answer.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.yandex.metrica.IIdentifierCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdentifiersProvider {

    private static final List<String> KEYS = Arrays.asList(
            StartupRequest.KEY_DEVICE_ID, StartupRequest.KEY_UUID, StartupRequest.KEY_DEVICE_ID_HASH);

    private final SharedPreferences cache;
    private final ServiceCommandSender sender;
    private final Map<IIdentifierCallback, List<String>> waiting = new HashMap<IIdentifierCallback, List<String>>();
    private boolean asked;

    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            onStartupResult(resultCode, resultData);
        }
    };

    IdentifiersProvider(Context context, ServiceCommandSender sender) {
        this.cache = context.getSharedPreferences("com.yandex.metrica.identifiers", Context.MODE_PRIVATE);
        this.sender = sender;
        updateSender();
    }

    public String getIdentifier(String key) {
        return cache.getString(key, null);
    }

    /**
     * @param callback null to only make sure that the identifiers are asked for
     * @param keys the identifiers wanted; null for all
     */
    public void requestIdentifiers(IIdentifierCallback callback, List<String> keys) {
        List<String> wanted = keys == null ? KEYS : keys;
        Map<String, String> known = known(wanted);
        if (known != null) {
            if (callback != null) {
                callback.onReceive(known);
            }
            return;
        }
        synchronized (this) {
            if (callback != null) {
                waiting.put(callback, wanted);
            }
            if (asked) {
                return;
            }
            asked = true;
        }
        sender.sendStartupRequest(null, receiver, null);
    }

    private void onStartupResult(int resultCode, Bundle resultData) {
        if (resultCode == StartupRequest.RESULT_OK) {
            SharedPreferences.Editor editor = cache.edit();
            for (String key : KEYS) {
                editor.putString(key, resultData.getString(key));
            }
            editor.commit();
            updateSender();
        }
        Map<IIdentifierCallback, List<String>> answered;
        synchronized (this) {
            answered = new HashMap<IIdentifierCallback, List<String>>(waiting);
            waiting.clear();
            asked = false;
        }
        for (Map.Entry<IIdentifierCallback, List<String>> request : answered.entrySet()) {
            Map<String, String> identifiers = known(request.getValue());
            if (identifiers != null) {
                request.getKey().onReceive(identifiers);
            } else {
                String reason = resultData.getString(StartupRequest.KEY_ERROR_REASON);
                request.getKey().onRequestError(reason == null
                        ? IIdentifierCallback.Reason.INVALID_RESPONSE : IIdentifierCallback.Reason.valueOf(reason));
            }
        }
    }

    /**
     * @return the wanted identifiers that the startup gives, when all of them are known; else null
     */
    private Map<String, String> known(List<String> wanted) {
        Map<String, String> identifiers = new HashMap<String, String>();
        for (String key : wanted) {
            if (KEYS.contains(key)) {
                String value = cache.getString(key, null);
                if (value == null) {
                    return null;
                }
                identifiers.put(key, value);
            }
        }
        return identifiers;
    }

    private void updateSender() {
        String deviceId = cache.getString(StartupRequest.KEY_DEVICE_ID, null);
        if (deviceId != null) {
            sender.setReporterConfig(new ReporterConfig2(deviceId, cache.getString(StartupRequest.KEY_UUID, null)));
        }
    }
}
