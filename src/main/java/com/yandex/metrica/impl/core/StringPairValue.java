/*
 * Value whose display text and toString both return getValue() for the two strings given to the
 * base.
 */
package com.yandex.metrica.impl.core;

public class StringPairValue extends BaseStringValue {
    public StringPairValue(String first, String second) {
        super(first, second);
    }

    @Override
    public String getDisplayValue() {
        return toString();
    }

    @Override
    public String toString() {
        return getValue();
    }
}
