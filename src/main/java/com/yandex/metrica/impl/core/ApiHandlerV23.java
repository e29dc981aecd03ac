/*
 * The API handler for API 23 to 28 that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class ApiHandlerV23 implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    ApiHandlerV23(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
