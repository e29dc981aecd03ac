/*
 * The base of the trimmers: each keeps a value within its limit and says what it cut.
 */
package com.yandex.metrica.impl.core;

public abstract class BaseTrimmer<T, I extends TruncationInfo> {

    private final int limit;

    protected BaseTrimmer(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public abstract TrimmingResult<T, I> trim(T value);
}
