/*
 * Caller arguments that fold newer ones in: mergeFrom gives the arguments that result, and
 * isSameAs tells whether folding the given ones in would change nothing.
 */
package com.yandex.metrica.impl.core;

public interface ArgumentsMerger<I, O> {

    boolean isSameAs(I other);

    O mergeFrom(I other);
}
