/*
 * A client's settings for its component, as a request carries them: the API key, the app
 * environment that the client's events are reported in, the hosts that the reports are sent to
 * and the limit of reports kept (null when the client gave none).
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import org.json.JSONException;

import com.yandex.metrica.CounterConfiguration;

import java.util.List;
import java.util.Map;

public class ComponentConfig {

    public final String apiKey;
    public final Map<String, String> appEnvironment;
    public final List<String> customHosts;
    public final Integer maxReportsInDatabaseCount;

    public ComponentConfig(String apiKey, Map<String, String> appEnvironment, List<String> customHosts,
                           Integer maxReportsInDatabaseCount) {
        this.apiKey = apiKey;
        this.appEnvironment = appEnvironment;
        this.customHosts = customHosts;
        this.maxReportsInDatabaseCount = maxReportsInDatabaseCount;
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
        String maxReports = CounterConfiguration.KEY_MAX_REPORTS_IN_DATABASE_COUNT;
        return new ComponentConfig(bundle.getString(ServiceParams.KEY_API_KEY), environment,
                bundle.getStringArrayList(ServiceParams.KEY_CUSTOM_HOSTS),
                bundle.containsKey(maxReports) ? bundle.getInt(maxReports) : null);
    }
}
