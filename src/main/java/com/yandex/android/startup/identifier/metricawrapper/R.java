package com.yandex.android.startup.identifier.metricawrapper;

public final class R {
    private R() {
        /* This is class with constants. Instances are useless */
    }
}
