/*
 * Makes the handler that answers one request the local socket server accepted, for the path it
 * is registered under (RequestFactoryMap).
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.net.Socket;

interface RequestHandlerFactory {

    HttpResponder create(Socket socket, Uri uri);
}
