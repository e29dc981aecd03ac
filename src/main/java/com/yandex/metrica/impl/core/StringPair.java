/*
 * Immutable pair of key and value strings; the constructor does not check either for null.
 */
package com.yandex.metrica.impl.core;

public class StringPair extends ModelBase {

    public final String key;
    public final String value;

    public StringPair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
