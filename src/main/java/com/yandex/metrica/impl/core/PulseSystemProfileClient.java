/*
 * What the analytics library tells the metrics library about the app for each log: the channel
 * and version the PulseConfig gives, the main reporter's API key and the device id the startup
 * gave (both null until there are some). It names no variations.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.pulse.metrics.MetricsSystemProfileClient;

class PulseSystemProfileClient implements MetricsSystemProfileClient {

    private final Context context;
    private final PulseConfig config;

    PulseSystemProfileClient(Context context, PulseConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public int getChannel() {
        return config.channel;
    }

    @Override
    public String getVersionString() {
        return config.versionString;
    }

    @Override
    public String getMetricaApiKey() {
        return CoreFacade.getInstance(context).getMainApiKey();
    }

    @Override
    public String getMetricaDeviceId() {
        return YandexMetricaInternal.getDeviceId(context);
    }

    @Override
    public Variation[] getVariations() {
        return new Variation[0];
    }
}
