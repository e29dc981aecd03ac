/*
 * Creates one handler per incoming socket and URI. Each handler gets the owner's config and that
 * config's request and response params, as read when create is called.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.net.Socket;

class SocketRequestFactory implements RequestHandlerFactory {
    final BindingController owner;

    SocketRequestFactory(BindingController owner) {
        this.owner = owner;
    }

    @Override
    public HttpResponder create(Socket socket, Uri uri) {
        return new SocketRequestHandler(socket, uri, this.owner.config, this.owner.config.requestParams, this.owner.config.responseParams);
    }
}
