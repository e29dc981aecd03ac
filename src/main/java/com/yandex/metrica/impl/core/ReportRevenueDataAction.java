/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ReportRevenueDataAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final RevenueData revenue;

    ReportRevenueDataAction(BufferedReporter reporter, RevenueData revenue) {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportRevenueData(revenue);
    }
}
