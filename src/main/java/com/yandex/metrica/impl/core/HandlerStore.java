/*
 * The store that the event-processing steps (StateHandler) built on it share.
 */
package com.yandex.metrica.impl.core;

class HandlerStore {
}
