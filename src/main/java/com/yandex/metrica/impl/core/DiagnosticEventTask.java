/*
 * Defers a diagnostic event report to whatever thread runs it. The reporter is fetched from the
 * ExecutingReporter at run time, not when the task is created.
 */
package com.yandex.metrica.impl.core;

class DiagnosticEventTask
    implements Runnable
{

    final ExecutingReporter reporter;
    final String name;
    final String value;

    DiagnosticEventTask(ExecutingReporter executingReporter, String eventName, String eventValue)
    {
        reporter = executingReporter;
        name = eventName;
        value = eventValue;
    }

    @Override
    public void run()
    {
        reporter.getReporter().reportDiagnosticEvent(name, value);
    }
}
