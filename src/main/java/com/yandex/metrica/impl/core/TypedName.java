/*
 * Holds a KeyValuePair type and a name in final fields, without validation.
 */
package com.yandex.metrica.impl.core;

public class TypedName {

    public final KeyValuePair type;

    public final String name;

    public TypedName(KeyValuePair type, String name) {
        this.type = type;
        this.name = name;
    }

}
