/*
 * String-keyed registry of RequestFactory objects that also holds a BindingController. The
 * constructor registers a single SocketRequestFactory under "p" and passes it the map itself.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;

class RequestFactoryMap extends HashMap<String, RequestFactory> {

    final BindingController bindingController;

    RequestFactoryMap(BindingController bindingController) {
        this.bindingController = bindingController;
        put("p", new SocketRequestFactory(this));
    }
}
