/*
 * Makes the intent that binds the metrics service of this app.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;

final class MetricaIntentFactory {

    static final String ACTION_BIND = "com.yandex.metrica.IMetricaService";
    static final String SERVICE_CLASS = "com.yandex.metrica.MetricaService";

    private MetricaIntentFactory() {
    }

    static Intent createBindIntent(Context context) {
        Intent intent = new Intent(ACTION_BIND);
        intent.setClassName(context.getPackageName(), SERVICE_CLASS);
        return intent;
    }
}
