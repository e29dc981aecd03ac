/*
 * Wraps raw bytes in the data field of a ProtoStat message.
 */
package com.yandex.metrica.impl.core;

class BytesEncoder {

    ProtoStat encode(byte[] bytes) {
        ProtoStat message = new ProtoStat();
        message.data = bytes;
        return message;
    }
}
