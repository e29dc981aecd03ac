/*
 * HashMap from each of the four NetworkState.NetworkType constants to a lowercase name, filled in
 * the constructor of every new instance.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

final class NetworkTypeNames extends HashMap<NetworkState.NetworkType, String> {
    NetworkTypeNames() {
        put(NetworkState.NetworkType.WIFI, "wifi");
        put(NetworkState.NetworkType.CELL, "cell");
        put(NetworkState.NetworkType.OFFLINE, "offline");
        put(NetworkState.NetworkType.UNDEFINED, "undefined");
    }
}
