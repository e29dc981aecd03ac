/*
 * Chains an uncaught-exception handler: it logs the error, reports it, then always hands it on to
 * the handler it replaced.
 */
package com.yandex.passport.internal;

import com.yandex.metrica.IReporterInternal;

public class MetricaExceptionHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousHandler;
    public IReporterInternal reporter;

    // Handles exceptions by sending them to metrica and calling the previous exception handler
    public MetricaExceptionHandler(final Thread.UncaughtExceptionHandler previousHandler,
                                   final IReporterInternal reporter) {
        this.previousHandler = previousHandler;
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        Logger.error("uncaughtException: thread=" + t, e);
        // A failure while reporting is caught and logged, so it cannot stop the previous handler
        // from running.
        try {
            reporter.reportUnhandledException(e);
        } catch (Throwable exception) {
            Logger.warn("uncaughtException: exception caught while sending exception to metrica", exception);
        }
        // Called unconditionally, so previousHandler must be non-null or this line throws.
        previousHandler.uncaughtException(t, e);
    }
}
