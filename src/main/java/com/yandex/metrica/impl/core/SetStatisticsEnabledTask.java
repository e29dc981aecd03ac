/*
 * Defers switching statistics sending on or off: when run, it passes the stored flag to the
 * reporter's internal reporter.
 */
package com.yandex.metrica.impl.core;

class SetStatisticsEnabledTask implements Runnable
{

    final ReporterImpl reporter;
    final boolean enabled;

    SetStatisticsEnabledTask(ReporterImpl reporter, boolean enabled)
    {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        reporter.getInternalReporter().setStatisticsSending(enabled);
    }
}
