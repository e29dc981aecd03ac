/*
 * The client's side of a session as SendTask reads it: where the client's current request data
 * comes from. It is not the sender's SessionListener (whether a session is paused).
 */
package com.yandex.metrica.impl.core;

import java.util.function.Supplier;

class ClientSessionListener {

    final Supplier<ClientRequestData> clientInfoProvider;

    ClientSessionListener(Supplier<ClientRequestData> clientInfoProvider) {
        this.clientInfoProvider = clientInfoProvider;
    }
}
