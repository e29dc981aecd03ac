/*
 * The data a StateHandler step processes an event from.
 */
package com.yandex.metrica.impl.core;

class SourceData {
}
