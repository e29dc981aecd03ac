/*
 * Predicate that fails while its source is blocked and otherwise defers to the base predicate's
 * test, which is not called at all while blocked.
 */
package com.yandex.metrica.impl.core;

public class ThrottledPredicate extends Predicates.BasePredicate {
    ThrottledPredicate(PredicateState state) {
        super(state);
    }

    @Override
    public boolean test(Boolean value) {
        return !this.source.isBlocked() && super.test(value);
    }
}
