/*
 * Chooses the UI parsing's debug events.
 */
package com.yandex.metrica.impl.core;

interface DebugEventFilter {
}
