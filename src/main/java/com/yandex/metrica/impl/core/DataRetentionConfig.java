/*
 * How long stored data is kept and after how long it is purged, in seconds (the startup response's
 * DataRetention message).
 */
package com.yandex.metrica.impl.core;

public class DataRetentionConfig {

    public final long retentionSeconds;
    public final long purgeSeconds;

    public DataRetentionConfig(long retentionSeconds, long purgeSeconds) {
        this.retentionSeconds = retentionSeconds;
        this.purgeSeconds = purgeSeconds;
    }
}
