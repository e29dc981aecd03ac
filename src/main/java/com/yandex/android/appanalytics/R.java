package com.yandex.android.appanalytics;

public final class R {

    private R() {}
}
