/*
 * Where a request comes from.
 */
package com.yandex.metrica.impl.core;

class RequestSource {
    enum Type {
        API
    }
}
