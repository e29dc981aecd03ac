/*
 * Empty generic interface: it declares no methods and carries only its type parameter.
 */
package com.yandex.metrica.impl.core;

public interface TypedMarker<T> {

}
