package com.yandex.metrica.impl.core;

class NoOpBooleanCallback implements ValueCallback<Boolean> {
    final ReportHolder owner;

    NoOpBooleanCallback(ReportHolder reportHolder) {
        owner = reportHolder;
    }

    public void onValue(Boolean aBoolean) {
    }
}
