/*
 * Gives the helper's writable database; it stays open, so releasing it does nothing.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

class SimpleDatabaseProvider implements DatabaseProvider {

    private final DatabaseOpenHelper helper;

    SimpleDatabaseProvider(DatabaseOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        try {
            return helper.getWritableDatabase();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void releaseDatabase(SQLiteDatabase database) {
    }
}
