/*
 * Boolean listener whose onValue discards every value; it only keeps the ReportHolder it was built
 * with.
 */
package com.yandex.metrica.impl.core;

class NoOpBooleanCallback implements Listener<Boolean> {
    final ReportHolder owner;

    NoOpBooleanCallback(ReportHolder reportHolder) {
        owner = reportHolder;
    }

    public void onValue(Boolean aBoolean) {
    }
}
