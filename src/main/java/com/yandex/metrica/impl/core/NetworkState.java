/*
 * The kinds of network connection the library tells apart.
 */
package com.yandex.metrica.impl.core;

public class NetworkState {

    public enum NetworkType {
        WIFI,
        CELL,
        OFFLINE,
        UNDEFINED
    }
}
