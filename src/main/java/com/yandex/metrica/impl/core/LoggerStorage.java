/*
 * Keeps one public ReportLogger per API key.
 */
package com.yandex.metrica.impl.core;

import java.util.HashMap;
import java.util.Map;

public final class LoggerStorage {

    private static final Map<String, ReportLogger> LOGGERS = new HashMap<>();

    private LoggerStorage() {
    }

    public static synchronized ReportLogger getLogger(String apiKey) {
        ReportLogger logger = LOGGERS.get(apiKey);
        if (logger == null) {
            logger = new ReportLogger(apiKey);
            LOGGERS.put(apiKey, logger);
        }
        return logger;
    }

    public static ReportLogger getMainLogger() {
        return getLogger("");
    }
}
