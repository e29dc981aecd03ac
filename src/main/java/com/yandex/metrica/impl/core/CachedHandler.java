/*
 * The cached handler that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class CachedHandler implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    CachedHandler(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
