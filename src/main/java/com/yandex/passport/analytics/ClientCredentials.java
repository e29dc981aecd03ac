/*
 * The device's analytics identity for the account library: the device id and uuid that the
 * analytics library's startup gives (asked for once, through MetricaIdCallback, and kept), and
 * the analytics parameters that backend requests carry (the app's package name and version from
 * Config, the library version and the uuid).
 */
package com.yandex.passport.analytics;

import android.content.Context;

import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.analytics.AnalyticsHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ClientCredentials implements AnalyticsHelper {

    /** How long a caller waits for the analytics startup to give the identifiers. */
    private static final long IDENTIFIERS_TIMEOUT_SECONDS = 10;

    public final Context context;
    public final Config config;
    private volatile DeviceIdentity identity;

    public ClientCredentials(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String getDeviceId() {
        DeviceIdentity current = requireIdentity();
        return current != null ? current.getDeviceId() : null;
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", config.getApplicationPackageName());
        params.put("app_version", config.getApplicationVersion());
        params.put("am_version", "7.15.0");
        DeviceIdentity current = requireIdentity();
        params.put("uuid", current != null ? current.getUuid() : null);
        return params;
    }

    @Override
    public Map<String, String> buildParams(String name, String value) {
        Map<String, String> params = buildParams();
        params.put(name, value);
        return params;
    }

    /**
     * Asks the analytics library for the device id and uuid and waits for its answer; null when it
     * gave no answer with both values (they are asked for again next time).
     */
    private DeviceIdentity requireIdentity() {
        if (identity == null) {
            AtomicReference<DeviceIdentity> result = new AtomicReference<>();
            CountDownLatch latch = new CountDownLatch(1);
            YandexMetricaInternal.requestStartupIdentifiers(context,
                    new MetricaIdCallback(this, result, latch),
                    Arrays.asList("yandex_mobile_metrica_device_id", "yandex_mobile_metrica_uuid"));
            try {
                latch.await(IDENTIFIERS_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            identity = result.get();
        }
        return identity;
    }
}
