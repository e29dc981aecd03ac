/*
 * Encodes an event's value for sending and decodes bytes that were encoded the same way.
 */
package com.yandex.metrica.impl.core;

public interface Decoder {

    DecodedResult encryptPayload(ReportEvent payload);

    byte[] decrypt(byte[] bytes);
}
