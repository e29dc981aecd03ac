/*
 * Immutable value wrapper whose equality is decided by subclasses. equals filters out non-holders
 * and treats a ClassCastException from the subclass comparison as inequality.
 */
package com.yandex.metrica.impl.core;

public abstract class ValueHolder2<T> {

    public final T value;

    public ValueHolder2(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ValueHolder2)) {
            return false;
        }

        // Erasure lets a holder of another type parameter reach valuesEqual, so a cast failure
        // there means not equal.
        try {
            return valuesEqual((ValueHolder2) object);
        } catch(ClassCastException e) {
            return false;
        }
    }

    protected abstract boolean valuesEqual(ValueHolder2<T> holder2);

}
