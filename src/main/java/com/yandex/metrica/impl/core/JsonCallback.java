/*
 * Callback with separate methods for config JSON that was received and config JSON that was
 * updated.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONObject;

public interface JsonCallback {
    public abstract void onConfigReceived(JSONObject data);

    public abstract void onConfigUpdated(JSONObject data);
}
