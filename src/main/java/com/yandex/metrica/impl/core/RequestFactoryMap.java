/*
 * String-keyed registry of RequestHandlerFactory objects that also holds a BindingController. The
 * constructor registers a single SocketRequestFactory under "p" and passes it the BindingController.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

class RequestFactoryMap extends HashMap<String, RequestHandlerFactory> {

    final BindingController bindingController;

    RequestFactoryMap(BindingController bindingController) {
        this.bindingController = bindingController;
        put("p", new SocketRequestFactory(bindingController));
    }
}
