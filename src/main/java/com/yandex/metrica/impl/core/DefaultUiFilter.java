/*
 * The filter the activity event handler is registered under by default.
 */
package com.yandex.metrica.impl.core;

class DefaultUiFilter {
}
