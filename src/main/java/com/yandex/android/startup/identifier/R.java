package com.yandex.android.startup.identifier;

public final class R {

    private R() {}
}
