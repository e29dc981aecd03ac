/*
 * Database script that drops the preferences table. IF EXISTS makes it a no-op when the table is
 * absent.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class PreferencesTableDropper
        extends DatabaseScript {

    @Override
    public void runScript(SQLiteDatabase sQLiteDatabase) throws SQLException {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS preferences");
    }
}
