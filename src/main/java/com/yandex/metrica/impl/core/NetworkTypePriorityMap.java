/*
 * A fixed HashMap that ranks WIFI at 1 ahead of CELL at 2. Any other network type is absent, so
 * get returns null for it.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

/**
 * Приоритет типов сети. 1 - самый приоритетный.
 */
final class NetworkTypePriorityMap extends HashMap<NetworkState.NetworkType, Integer> {

    NetworkTypePriorityMap() {
        this.put(NetworkState.NetworkType.WIFI, 1);
        this.put(NetworkState.NetworkType.CELL, 2);
    }
}
