/*
 * Adds the reports' location column (DbSchema); the reports stored before have none.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

class ReportLocationMigration extends DatabaseScript {

    @Override
    public void runScript(SQLiteDatabase database) {
        database.execSQL(DbSchema.Tables.ADD_REPORTS_LOCATION);
    }
}
