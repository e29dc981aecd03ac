/*
 * A Runnable that holds an error message and a throwable and, when run, passes both to reportError
 * on the reporter's core. The core is looked up at run time, not at construction.
 */
package com.yandex.metrica.impl.core;

class ErrorReportTask implements Runnable
{
    final ReporterImpl reporter;
    final String message;
    final Throwable throwable;

    ErrorReportTask(ReporterImpl reporterProvider, String message, Throwable throwable)
    {
        this.reporter = reporterProvider;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run()
    {

        this.reporter.getCore().reportError(this.message, this.throwable);
    }
}
