/*
 * Migration script creating a permissions table with name as primary key and an integer granted
 * column.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

public class PermissionsTableMigration
    extends DatabaseScript {

    @Override
    public void runScript(SQLiteDatabase db) {
        // IF NOT EXISTS makes rerunning the script on a database that already has the table a
        // no-op.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS permissions " +
                "(name TEXT PRIMARY KEY," +
                "granted INTEGER)"
        );
    }

}
