/*
 * Immutable holder of a single int, set once at construction.
 */
package com.yandex.metrica.impl.core;

public class ValueHolder
{
    private final int value;

    public ValueHolder(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
