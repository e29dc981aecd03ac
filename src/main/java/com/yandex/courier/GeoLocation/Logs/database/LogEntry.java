/*
 * Names the SQLite table and its columns for log rows, used to build the table in the log database
 * helper.
 */
package com.yandex.courier.GeoLocation.Logs.database;

import android.provider.BaseColumns;

public class LogEntry implements BaseColumns {
    public static final String TABLE_NAME = "logs";
    public static final String _ID = "_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_MESSAGE = "message";
}
