/*
 * Told how answering one request on the local socket ended: the port the answer went out on, or
 * the error and its cause.
 */
package com.yandex.metrica.impl.core;

interface SyncListener {

    void onResponseSent(int port);

    void onError(String message, Throwable error);
}
