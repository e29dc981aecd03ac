/*
 * Reads a value from bytes (a part of DefaultSerializer).
 */
package com.yandex.metrica.impl.core;

class ByteReader {
}
