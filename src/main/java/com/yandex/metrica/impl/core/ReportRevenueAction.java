/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.Revenue;

class ReportRevenueAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final Revenue revenue;

    ReportRevenueAction(BufferedReporter reporter, Revenue revenue) {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportRevenue(revenue);
    }
}
