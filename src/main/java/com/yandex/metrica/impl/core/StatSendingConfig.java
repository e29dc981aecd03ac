/*
 * Immutable value holding one interval; equality and hashing use only that interval, so two
 * configs with the same value compare equal.
 */
package com.yandex.metrica.impl.core;

public class StatSendingConfig {

    public final long disabledReportingInterval;

    public StatSendingConfig(long disabledReportingInterval) {
        this.disabledReportingInterval = disabledReportingInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || StatSendingConfig.class != o.getClass()) {
            return false;
        }

        StatSendingConfig that = (StatSendingConfig) o;

        return disabledReportingInterval == that.disabledReportingInterval;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example 1L << 32
        // hashes to 1.
        return (int) (disabledReportingInterval ^ (disabledReportingInterval >>> 32));
    }

    @Override
    public String toString() {
        return "StatSending{disabledReportingInterval=" + disabledReportingInterval + "}";
    }
}
