/*
 * The local socket server's settings: the port it listens on, the query parameters a request
 * must carry (name to value) and the parameters the answer gives back.
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class SocketConfig {

    final int port;
    final Map<String, String> requestParams;
    final Map<String, String> responseParams;

    SocketConfig(int port, Map<String, String> requestParams, Map<String, String> responseParams) {
        this.port = port;
        this.requestParams = requestParams;
        this.responseParams = responseParams;
    }
}
