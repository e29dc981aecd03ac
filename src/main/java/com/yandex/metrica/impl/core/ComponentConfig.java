/*
 * A client's settings for its component, as a request carries them: the API key and the app
 * environment that the client's events are reported in.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import org.json.JSONException;

import java.util.Map;

public class ComponentConfig {

    public final String apiKey;
    public final Map<String, String> appEnvironment;

    public ComponentConfig(String apiKey, Map<String, String> appEnvironment) {
        this.apiKey = apiKey;
        this.appEnvironment = appEnvironment;
    }

    /**
     * An environment that is missing or is no JSON object is left unset.
     */
    public static ComponentConfig fromBundle(Bundle bundle) {
        Map<String, String> environment = null;
        String json = bundle.getString(ServiceParams.KEY_APP_ENVIRONMENT);
        if (json != null) {
            try {
                environment = ServerMessages.toStringMap(json);
            } catch (JSONException e) {
                environment = null;
            }
        }
        return new ComponentConfig(bundle.getString(ServiceParams.KEY_API_KEY), environment);
    }
}
