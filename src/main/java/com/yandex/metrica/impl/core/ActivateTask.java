/*
 * Runnable that creates the library's components for the context and activates the main reporter
 * with the config.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.YandexMetricaInternalConfig;

class ActivateTask implements Runnable {

    final ReporterImpl reporter;
    final Context context;
    final YandexMetricaInternalConfig config;

    ActivateTask(ReporterImpl reporter, Context context, YandexMetricaInternalConfig config) {
        this.reporter = reporter;
        this.context = context;
        this.config = config;
    }

    @Override
    public void run() {
        reporter.getProvider().initialize(context).getCore().activate(config);
    }
}
