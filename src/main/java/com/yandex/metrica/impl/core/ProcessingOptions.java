/*
 * The options a StateHandler step processes an event with.
 */
package com.yandex.metrica.impl.core;

class ProcessingOptions {
}
