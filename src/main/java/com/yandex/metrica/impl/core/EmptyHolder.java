/*
 * Class with no state or behavior beyond a package-private no-argument constructor.
 */
package com.yandex.metrica.impl.core;

class EmptyHolder {
    EmptyHolder() {
    }
}
