/*
 * Writes a value as bytes (a part of DefaultSerializer).
 */
package com.yandex.metrica.impl.core;

class ByteWriter {
}
