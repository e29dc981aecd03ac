/*
 * Creates API handlers bound to this factory and a handler context; two of the four methods pick a
 * variant by the device's API level.
 */
package com.yandex.metrica.impl.core;

public class TaskFactory {
    public ApiHandler createDirectHandler(HandlerContext handlerContext) {
        return new DirectHandler(this, handlerContext);
    }

    public ApiHandler createCachedHandler(HandlerContext handlerContext) {
        return new CachedHandler(this, handlerContext);
    }

    public ApiHandler createApiHandler(HandlerContext handlerContext) {
        // Checked from 29 down to 23, so a device passing both checks gets the V29 variant, and
        // one failing both gets the legacy handler.
        if (BuildChecks.isApiAtLeast(29)) {
            return new ApiHandlerV29(this, handlerContext);
        }
        if (BuildChecks.isApiAtLeast(23)) {
            return new ApiHandlerV23(this, handlerContext);
        }
        return new ApiHandlerLegacy(this, handlerContext);
    }

    public ApiHandler createLegacyHandler(HandlerContext handlerContext) {
        if (BuildChecks.isApiAtLeast(29)) {
            return new LegacyHandlerV29(this, handlerContext);
        }
        if (BuildChecks.isApiAtLeast(23)) {
            return new LegacyHandlerV23(this, handlerContext);
        }
        return new LegacyHandlerBase(this, handlerContext);
    }
}
