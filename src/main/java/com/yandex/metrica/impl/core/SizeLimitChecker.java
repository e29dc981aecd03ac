/*
 * Predicts whether storing a key/value pair would push a storage's total character count past a
 * fixed limit, and logs a warning naming the key of the item that is skipped.
 */
package com.yandex.metrica.impl.core;

public class SizeLimitChecker {
    private final int limit;
    private final String name;
    private final ReportLogger logger;

    public SizeLimitChecker(int limit, String type, ReportLogger logger) {
        this.limit = limit;
        this.name = type;
        this.logger = logger;
    }

    /**
     * Adds the new value's length, then subtracts the old value's length for an existing key or
     * adds the key's length for a new one; e.g. total 90, limit 100, new key "ab" with value "xyz"
     * gives 95, which passes, while a size exactly equal to the limit also passes.
     */
    public boolean wouldExceedLimit(ValueStorage storage, String key, String value) {
        int size = storage.getTotalSize();
        if (value != null) {
            size += value.length();
        }
        if (storage.containsKey(key)) {
            String oldValue = storage.get(key);
            if (oldValue != null) {
                size -= oldValue.length();
            }
        } else {
            size += key.length();
        }
        return size > limit;
    }

    public void logLimitReached(String key) {
        // Logs only when the logger is enabled.
        if (logger.isEnabled()) {
            logger.warning(
                    "The %s has reached the total size limit that equals %d symbols. Item with key %s will be ignored",
                    name,
                    limit,
                    key
            );
        }
    }
}
