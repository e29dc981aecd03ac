/*
 * Tells the local socket server's BindingController of a new SocketConfig.
 */
package com.yandex.metrica.impl.core;

class ConfigUpdateEvent extends ModelBase {

    final SocketConfig config;

    ConfigUpdateEvent(SocketConfig config) {
        this.config = config;
    }
}
