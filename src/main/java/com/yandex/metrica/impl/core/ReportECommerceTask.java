/*
 * Runnable that reports an e-commerce event through the main reporter's core on whichever thread
 * runs it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ecommerce.ECommerceEvent;

class ReportECommerceTask implements Runnable {

    final ReporterImpl reporter;
    final ECommerceEvent event;

    ReportECommerceTask(ReporterImpl reporter, ECommerceEvent event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run() {
        reporter.getCore().reportECommerce(event);
    }
}
