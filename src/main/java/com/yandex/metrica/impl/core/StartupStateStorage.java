/*
 * Keeps the service's startup state in its database: the StartupResponse message the state
 * converts to, as Base64, and beside it the device id hash, which that message has no field for.
 * With nothing kept, the state has no identifiers and the default retry policy.
 */
package com.yandex.metrica.impl.core;

import android.util.Base64;

import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;

class StartupStateStorage {

    private static final String KEY_STATE = "startup_state";
    private static final String KEY_DEVICE_ID_HASH = "startup_device_id_hash";

    private final Preferences preferences;
    private final StartupStateConverter converter = new StartupStateConverter();

    StartupStateStorage(Preferences preferences) {
        this.preferences = preferences;
    }

    EventBatch load() {
        StartupResponse response = new StartupResponse();
        String state = preferences.getString(KEY_STATE, null);
        if (state != null) {
            try {
                MessageNano.mergeFrom(response, Base64.decode(state, Base64.DEFAULT));
            } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
                response = new StartupResponse();
            }
        }
        EventBatch kept = converter.toModel(response);
        return new EventBatch(null, kept.deviceId, kept.uuid, preferences.getString(KEY_DEVICE_ID_HASH, null),
                kept.retryPolicy, kept.lastStartupTime);
    }

    void save(EventBatch state) {
        preferences.putString(KEY_STATE, Base64.encodeToString(MessageNano.toByteArray(converter.fromModel(state)), Base64.DEFAULT));
        if (state.deviceIdHash == null) {
            preferences.remove(KEY_DEVICE_ID_HASH);
        } else {
            preferences.putString(KEY_DEVICE_ID_HASH, state.deviceIdHash);
        }
        preferences.commit();
    }
}
