/*
 * An event whose value a Decoder has encoded, with the kind of encryption used.
 */
package com.yandex.metrica.impl.core;

public class DecodedResult {

    public final ReportEvent event;
    public final EncryptionType encryptionType;

    public DecodedResult(ReportEvent event, EncryptionType encryptionType) {
        this.event = event;
        this.encryptionType = encryptionType;
    }
}
