/*
 * The state a predicate is tested under: whether its source is blocked for now (throttled).
 */
package com.yandex.metrica.impl.core;

interface PredicateState {

    boolean isBlocked();
}
