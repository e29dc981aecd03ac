/*
 * Creates the api_level_info table if absent and inserts one row of values from DbConstants; each
 * run adds a row, since only the creation is conditional.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class ApiLevelMigration
        extends DatabaseScript {
    @Override
    public void runScript(SQLiteDatabase database)
            throws SQLException {
        database.execSQL("CREATE TABLE IF NOT EXISTS api_level_info (API_LEVEL INT )");
        database.insert("api_level_info", "API_LEVEL", DbConstants.ApiLevelInfo.getContentValues());
    }
}
