/*
 * The API handler below API 23 that TaskFactory makes for a HandlerContext.
 */
package com.yandex.metrica.impl.core;

class ApiHandlerLegacy implements ApiHandler {

    final TaskFactory factory;
    final HandlerContext context;

    ApiHandlerLegacy(TaskFactory factory, HandlerContext context) {
        this.factory = factory;
        this.context = context;
    }
}
