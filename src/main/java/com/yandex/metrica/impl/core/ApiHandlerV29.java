/*
 * The API handler for API 29 and later that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class ApiHandlerV29 implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    ApiHandlerV29(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
