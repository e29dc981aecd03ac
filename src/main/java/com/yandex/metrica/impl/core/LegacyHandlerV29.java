/*
 * The legacy handler for API 29 and later that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class LegacyHandlerV29 implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    LegacyHandlerV29(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
