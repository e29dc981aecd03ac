/*
 * Parameters in the order they were added, where a name may come more than once.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class ParamMap<K, V> extends LinkedHashMap<K, List<V>> {

    void add(K key, V value) {
        List<V> values = get(key);
        if (values == null) {
            values = new ArrayList<V>();
            put(key, values);
        }
        values.add(value);
    }
}
