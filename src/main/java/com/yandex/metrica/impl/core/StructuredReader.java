/*
 * Reads a serialized state back in structured form (a part of BaseSerializer).
 */
package com.yandex.metrica.impl.core;

public class StructuredReader {
}
