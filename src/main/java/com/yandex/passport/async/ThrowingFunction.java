package com.yandex.passport.async;

public interface ThrowingFunction<R, A> {
    R apply(A argument) throws Exception;
}
