/*
 * A host's URL as a request is given it, and whether the request must go over HTTPS; the base does
 * not require it.
 */
package com.yandex.metrica.impl.core;

public class BaseUrl {

    final String url;

    public BaseUrl(String url) {
        this.url = url;
    }

    public boolean isHttpsRequired() {
        return false;
    }
}
