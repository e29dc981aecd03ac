/*
 * Adds the advertising-id queries of IdentifierProvider to the identifier provider and answers
 * both through MetricaBridge. Every startup identifier request is inherited unchanged from the
 * parent class.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.content.Context;

import com.yandex.android.startup.identifier.IdentifierProvider;

/**
 * AppMetrica specific version of IdentifierProvider which extracts information from cache.
 * For synchronous request of startup client identifiers use
 * MetricaStartupClientIdentifierProvider.requestBlocking method.
 */

public class MetricaIdentifierProvider extends MetricaStartupClientIdentifierProvider implements
        IdentifierProvider {


    public MetricaIdentifierProvider(Context context) {
        super(context);
    }

    @Override
    public String getGoogleAdvertisingId() {
        return MetricaBridge.peekGoogleAdvertisingId();
    }

    @Override
    public Boolean isLimitedAdTracking() {
        // Returns a boxed Boolean, so a null from the bridge passes through to the caller as null.
        return MetricaBridge.peekLimitedAdTracking();
    }


}
