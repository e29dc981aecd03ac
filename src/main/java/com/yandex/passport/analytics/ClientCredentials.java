/*
 * The device's analytics identity for backend requests: the device id and uuid the analytics
 * library's startup gives (asked for once through MetricaIdCallback, then kept), and the analytics
 * parameters built from what the app says of itself in Config.
 */
package com.yandex.passport.analytics;

import android.content.Context;

import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.analytics.AnalyticsHelper;
import com.yandex.passport.internal.analytics.DeviceIdProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ClientCredentials implements AnalyticsHelper, DeviceIdProvider {

    public static final String KEY_DEVICE_ID = "yandex_mobile_metrica_device_id";
    public static final String KEY_UUID = "yandex_mobile_metrica_uuid";
    public static final long IDENTIFIERS_TIMEOUT_SECONDS = 10;

    public final Context context;
    public final Config config;
    private volatile DeviceIdentity identity;

    public ClientCredentials(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Waits for the analytics library's answer (at most IDENTIFIERS_TIMEOUT_SECONDS) the first
     * time; null while the identifiers are not known.
     */
    @Override
    public String getDeviceId() {
        DeviceIdentity known = requestIdentity();
        return known != null ? known.getDeviceId() : null;
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        String appId = config.getApplicationPackageName();
        putIfPresent(params, "app_id", appId != null ? appId : context.getPackageName());
        putIfPresent(params, "app_version", config.getApplicationVersion());
        putIfPresent(params, "clid", config.getApplicationClid());
        putIfPresent(params, "geo_location", config.getDeviceGeoLocation());
        DeviceIdentity known = requestIdentity();
        if (known != null) {
            putIfPresent(params, "uuid", known.getUuid());
        }
        return params;
    }

    @Override
    public Map<String, String> buildParams(String key, String value) {
        Map<String, String> params = buildParams();
        if (key != null) {
            putIfPresent(params, key, value);
        }
        return params;
    }

    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private DeviceIdentity requestIdentity() {
        if (identity != null) {
            return identity;
        }
        AtomicReference<DeviceIdentity> result = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        YandexMetricaInternal.requestStartupIdentifiers(context, new MetricaIdCallback(this, result, latch),
                Arrays.asList(KEY_DEVICE_ID, KEY_UUID));
        try {
            latch.await(IDENTIFIERS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Logger.warn("requestIdentity: interrupted", e);
        }
        identity = result.get();
        return identity;
    }
}
