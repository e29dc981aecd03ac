/*
 * The counting settings of one reporter, taken from its ReporterInternalConfig: the limit of
 * reports kept in the database. writeToBundle puts the limit, when one was given, into the
 * parameters sent with the reporter's requests.
 */
package com.yandex.metrica;

import android.os.Bundle;

public class CounterConfiguration {

    /**
     * The kinds of reporter the library has: the main one, one for another API key, its own.
     */
    public enum ReporterType {
        MAIN,
        MANUAL,
        SELF
    }

    public static final String KEY_MAX_REPORTS_IN_DATABASE_COUNT = "max_reports_in_database_count";

    private final Integer maxReportsInDatabaseCount;

    public CounterConfiguration(ReporterInternalConfig config) {
        this.maxReportsInDatabaseCount = config.maxReportsInDatabaseCount;
    }

    public void writeToBundle(Bundle bundle) {
        if (maxReportsInDatabaseCount != null) {
            bundle.putInt(KEY_MAX_REPORTS_IN_DATABASE_COUNT, maxReportsInDatabaseCount);
        }
    }
}
