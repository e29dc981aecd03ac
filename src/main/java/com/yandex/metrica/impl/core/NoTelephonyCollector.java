/*
 * The collector of a device without telephony: there are no cells, so it collects nothing and
 * never calls its listeners.
 */
package com.yandex.metrica.impl.core;

class NoTelephonyCollector extends CollectorBase {

    @Override
    public void setUpdateListener(UpdateListener updateListener) {
    }

    @Override
    public void setItemsListener(ItemsListener listener) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void updateEventBatch(EventBatch eventBatch) {
    }
}
