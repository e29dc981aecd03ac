/*
 * Turns an HTTP response into a ConfigSource. Only a 200 response is considered; its body is
 * decrypted first when marked encrypted, then parsed, and only a source with OK status is
 * returned. Every other case yields null.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

public class EncryptedResponseParser implements ResponseHandler<ConfigSource> {
    private final ConfigSourceParser parser;
    private final ResponseDecryptor decryptor;

    public EncryptedResponseParser() {
        this(new ConfigSourceParser(), new ResponseDecryptor());
    }

    EncryptedResponseParser(ConfigSourceParser parser, ResponseDecryptor decryptor) {
        this.parser = parser;
        this.decryptor = decryptor;
    }

    @Override
    public ConfigSource handle(int responseCode, byte[] body,
                                 Map<String, List<String>> headers) {
        if (200 == responseCode) {
            List<String> encoding = headers.get("Content-Encoding");
            // Only the first Content-Encoding value is checked, and it must equal "encrypted"
            // exactly; without it the body is parsed as received.
            if ((!BuildChecks.isNullOrEmpty(encoding)) && ("encrypted".equals(encoding.get(0)))) {
                body = this.decryptor.decrypt(body, "RESPONSE_ENCRYPTION_KEY");
            }
            // A null body, whether sent that way or returned by the decryptor, skips parsing and
            // gives null.
            if (body != null) {
                ConfigSource source = this.parser.parse(body);
                if (ConfigSource.Status.OK == source.getStatus()) {
                    return source;
                }
            }
        }
        return null;
    }
}
