/*
 * Who a client of the library is: its identifier (the app's build id for the app, the API key for
 * the main reporter) and the client id, the startup's uuid of this install.
 */
package com.yandex.metrica.impl.core;

public class ClientIdentity {

    private final String identifier;
    private final String clientId;

    ClientIdentity(String identifier, String clientId) {
        this.identifier = identifier;
        this.clientId = clientId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getClientId() {
        return clientId;
    }
}
