/*
 * Defers a revenue report: when run, it fetches the executing reporter's current reporter and
 * reports the stored revenue to it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.Revenue;

class ReportRevenueTask implements Runnable
{

    final ExecutingReporter reporter;
    final Revenue revenue;

    ReportRevenueTask(ExecutingReporter reporter, Revenue revenue)
    {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void run()
    {
        reporter.getReporter().reportRevenue(revenue);
    }
}
