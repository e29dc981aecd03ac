/*
 * The parameters that go with requests and session commands to the metrics service: the API key
 * they are for (null for the app-wide ones), the app environment, the SDK version, the user
 * profile id and the three privacy flags. writeToBundle puts every value that was set into the
 * Bundle; a flag left null is not written.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceParams {

    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_APP_ENVIRONMENT = "app_environment";
    public static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_USER_PROFILE_ID = "user_profile_id";
    public static final String KEY_LOCATION_TRACKING = "location_tracking";
    public static final String KEY_AGGRESSIVE_COLLECTING = "aggressive_collecting";
    public static final String KEY_ADV_ID_TRACKING = "adv_id_tracking";
    public static final String KEY_CUSTOM_HOSTS = "custom_hosts";

    private final String apiKey;
    private volatile Map<String, String> appEnvironment;
    private volatile String sdkVersion;
    private volatile String userProfileId;
    private volatile Boolean locationTrackingEnabled;
    private volatile Boolean aggressiveCollectingEnabled;
    private volatile Boolean advIdTrackingEnabled;

    public ServiceParams(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param appEnvironment keys and values one after the other: key, value, key, value...
     */
    public void setAppEnvironmentList(List<String> appEnvironment) {
        Map<String, String> map = null;
        if (appEnvironment != null) {
            map = new LinkedHashMap<String, String>();
            for (int i = 0; i + 1 < appEnvironment.size(); i += 2) {
                map.put(appEnvironment.get(i), appEnvironment.get(i + 1));
            }
        }
        this.appEnvironment = map;
    }

    public void setAppEnvironmentMap(Map<String, String> appEnvironment) {
        this.appEnvironment = appEnvironment == null ? null : new LinkedHashMap<String, String>(appEnvironment);
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public void setLocationTrackingEnabled(boolean enabled) {
        this.locationTrackingEnabled = enabled;
    }

    /**
     * @return whether location tracking was turned on; it is off until set
     */
    public boolean isLocationTrackingEnabled() {
        return Boolean.TRUE.equals(locationTrackingEnabled);
    }

    public void setAggressiveCollectingEnabled(boolean enabled) {
        this.aggressiveCollectingEnabled = enabled;
    }

    public void setAdvIdTrackingEnabled(boolean enabled) {
        this.advIdTrackingEnabled = enabled;
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putString(KEY_API_KEY, apiKey);
        Map<String, String> environment = appEnvironment;
        if (environment != null) {
            bundle.putString(KEY_APP_ENVIRONMENT, new JSONObject(environment).toString());
        }
        bundle.putString(KEY_SDK_VERSION, sdkVersion);
        bundle.putString(KEY_USER_PROFILE_ID, userProfileId);
        putFlag(bundle, KEY_LOCATION_TRACKING, locationTrackingEnabled);
        putFlag(bundle, KEY_AGGRESSIVE_COLLECTING, aggressiveCollectingEnabled);
        putFlag(bundle, KEY_ADV_ID_TRACKING, advIdTrackingEnabled);
    }

    private static void putFlag(Bundle bundle, String key, Boolean value) {
        if (value != null) {
            bundle.putBoolean(key, value);
        }
    }
}
