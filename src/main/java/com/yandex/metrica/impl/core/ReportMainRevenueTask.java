/*
 * Runnable that reports a revenue through the main reporter's core on whichever thread runs it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.Revenue;

class ReportMainRevenueTask implements Runnable {

    final ReporterImpl reporter;
    final Revenue revenue;

    ReportMainRevenueTask(ReporterImpl reporter, Revenue revenue) {
        this.reporter = reporter;
        this.revenue = revenue;
    }

    @Override
    public void run() {
        reporter.getCore().reportRevenue(revenue);
    }
}
