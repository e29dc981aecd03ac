/*
 * What a value filter gives back for a value of type T.
 */
package com.yandex.metrica.impl.core;

public class FilterResult<T> {
}
