/*
 * Keeps the last known state of the service connection in its Holder, which StateListener
 * sets from each ServiceEvent; the holder is read under its own lock.
 */
package com.yandex.metrica.impl.core;

class ServiceStateTracker {

    static final class Holder {

        ServiceEvent.State state = ServiceEvent.State.DISCONNECTED;
    }
}
