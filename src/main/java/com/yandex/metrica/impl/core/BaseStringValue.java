/*
 * A named string value: the first string is the name, the second the value. Subclasses say how
 * the value is shown.
 */
package com.yandex.metrica.impl.core;

public abstract class BaseStringValue {

    private final String name;
    private final String value;

    public BaseStringValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public abstract String getDisplayValue();
}
