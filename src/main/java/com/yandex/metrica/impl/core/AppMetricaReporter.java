/*
 * The library's own reporter, for what it reports about itself. It keeps the calls made before
 * the library is activated and sends them once it is.
 */
package com.yandex.metrica.impl.core;

public final class AppMetricaReporter {

    private static final BufferedReporter REPORTER = new BufferedReporter();

    private AppMetricaReporter() {
    }

    public static BufferedReporter getReporter() {
        return REPORTER;
    }
}
