/*
 * Runnable that reports revenue data on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

class ReportRevenueDataRunnable implements Runnable {

    final ExecutingReporter reporter;
    final RevenueData revenue;

    ReportRevenueDataRunnable(ExecutingReporter reporter, RevenueData revenue) {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void run() {
        reporter.getReporter().reportRevenueData(revenue);
    }
}
