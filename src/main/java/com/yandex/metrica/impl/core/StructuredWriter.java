/*
 * Writes a state in structured form (a part of DefaultSerializer).
 */
package com.yandex.metrica.impl.core;

class StructuredWriter {
}
