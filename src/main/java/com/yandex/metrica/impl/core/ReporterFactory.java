/*
 * Gives the reporter for an API key and activates a reporter with its config.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface ReporterFactory<R, C> {
    R getReporter(Context context, String apiKey);

    void activateReporter(Context context, C config);
}
