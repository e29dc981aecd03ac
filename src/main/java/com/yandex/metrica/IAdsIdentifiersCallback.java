/*
 * Receives the advertising identifiers asked for.
 */
package com.yandex.metrica;

public interface IAdsIdentifiersCallback {
    void onReceive(AdsIdentifiersResult result);
}
