/*
 * Closing helpers for cursors and transactions that tolerate null and failures.
 */
package com.yandex.metrica.impl.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class DbUtils {

    private DbUtils() {
    }

    static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    static void endTransaction(SQLiteDatabase database) {
        try {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Throwable ignored) {
        }
    }
}
