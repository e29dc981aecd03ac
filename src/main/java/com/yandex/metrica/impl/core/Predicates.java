/*
 * Owner of BasePredicate, the test of a Boolean value that a predicate state may block
 * (ThrottledPredicate). The sources show none of the owner's own members.
 */
package com.yandex.metrica.impl.core;

class Predicates {

    static class BasePredicate {

        protected final PredicateState source;

        BasePredicate(PredicateState state) {
            this.source = state;
        }

        /**
         * The value itself, a null value counting as false.
         */
        public boolean test(Boolean value) {
            return BooleanConverter.toNonNull(value);
        }
    }
}
