/*
 * Decides whether a name is kept out of UI parsing under the given parsing config.
 */
package com.yandex.metrica.impl.core;

interface ValueFilter<T> {
    boolean isFiltered(String name, UiParsingConfig config);
}
