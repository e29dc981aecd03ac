/*
 * Runnable that reports an e-commerce event on the reporter behind the key, looked up when it
 * runs.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ecommerce.ECommerceEvent;

class ReportECommerceRunnable implements Runnable {

    final ExecutingReporter reporter;
    final ECommerceEvent event;

    ReportECommerceRunnable(ExecutingReporter reporter, ECommerceEvent event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void run() {
        reporter.getReporter().reportECommerce(event);
    }
}
