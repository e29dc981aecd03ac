/*
 * Reports the errors of the view providers a UI parsing asks.
 */
package com.yandex.metrica.impl.core;

interface ProviderErrorReporter {
}
