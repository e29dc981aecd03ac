/*
 * Response handler that ignores the headers and passes the body to ConfigSourceParser only for
 * code 200. Any other code, even another 2xx such as 204, gives null without reading the body.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

public class ConfigResponseParser implements ResponseHandler<ConfigSource> {
    private final ConfigSourceParser parser;

    public ConfigResponseParser() {
        this(new ConfigSourceParser());
    }

    ConfigResponseParser(ConfigSourceParser parser) {
        this.parser = parser;
    }

    @Override
    public ConfigSource handle(int responseCode, byte[] body, Map<String, List<String>> headers) {
        // тело разбирается только при ответе 200
        return 200 == responseCode ? parser.parse(body) : null;
    }
}
