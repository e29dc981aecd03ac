/*
 * Stateless class with only a package-private no-argument constructor.
 */
package com.yandex.metrica.impl.core;

class EmptyStub {
    EmptyStub() {
    }
}
