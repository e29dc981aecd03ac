package com.yandex.passport.async;

public interface Callback2<R> {
    void onResult(R result);
}
