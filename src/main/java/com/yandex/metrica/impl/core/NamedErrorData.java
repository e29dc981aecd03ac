/*
 * An error together with the name it is reported under.
 */
package com.yandex.metrica.impl.core;

class NamedErrorData {

    final String name;
    final ErrorData error;

    NamedErrorData(String name, ErrorData error) {
        this.name = name;
        this.error = error;
    }
}
