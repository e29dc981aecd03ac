/*
 * Database migration step that creates one table by running the schema's create statement on the
 * given database.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

import org.json.JSONException;

public class CreateTableMigration extends DatabaseScript {
    @Override
    public void runScript(SQLiteDatabase database) throws SQLException, JSONException {
        database.execSQL(DbSchema.Tables.NewTable.CREATE_STATEMENT);
    }
}
