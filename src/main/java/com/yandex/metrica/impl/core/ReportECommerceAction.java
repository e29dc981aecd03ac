/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.ecommerce.ECommerceEvent;

class ReportECommerceAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final ECommerceEvent event;

    ReportECommerceAction(BufferedReporter reporter, ECommerceEvent event) {
        this.reporter = reporter;
        this.event = event;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportECommerce(event);
    }
}
