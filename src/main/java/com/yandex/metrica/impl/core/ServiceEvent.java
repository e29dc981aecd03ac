/*
 * What happened to the library's service connection: whether it is now connected, and the
 * session parameters (a client request bundle) that go with it.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

class ServiceEvent extends ModelBase {

    enum State {
        CONNECTED,
        DISCONNECTED
    }

    final State state;
    final Bundle data;

    ServiceEvent(State state, Bundle data) {
        this.state = state;
        this.data = data;
    }
}
