/*
 * Static pass-through from this package to two static methods of class p, returning their Boolean
 * and String results unchanged.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import com.yandex.metrica.p;

class MetricaBridge {
    static Boolean peekLimitedAdTracking() {
        return p.plat();
    }

    static String peekGoogleAdvertisingId() {
        return p.pgai();
    }
}
