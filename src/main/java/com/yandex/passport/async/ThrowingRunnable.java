package com.yandex.passport.async;

public interface ThrowingRunnable {
    void invoke() throws Exception;
}
