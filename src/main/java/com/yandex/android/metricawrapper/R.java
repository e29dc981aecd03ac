package com.yandex.android.metricawrapper;

public final class R {

    private R() {}
}
