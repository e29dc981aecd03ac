/*
 * What TaskFactory makes for a HandlerContext: direct, cached, or one for the platform level
 * (API 29, 23 or older), in an API and a legacy variant.
 */
package com.yandex.metrica.impl.core;

public interface ApiHandler {
}
