/*
 * The direct handler that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class DirectHandler implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    DirectHandler(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
