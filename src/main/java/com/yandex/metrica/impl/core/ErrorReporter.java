/*
 * Reports an error that UI parsing met, under a name saying where.
 */
package com.yandex.metrica.impl.core;

interface ErrorReporter {
    void reportError(String name, Throwable error);
}
