/*
 * Told of each change of the cellular state (CellularInfoListener).
 */
package com.yandex.metrica.impl.core;

interface CellularStateListener {

    void onStateChanged(CellularState state);
}
