/*
 * One step of a component database's schema: DatabaseOpenHelper runs it when the database reaches
 * the step's version.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;

import java.sql.SQLException;

public abstract class DatabaseScript {

    public abstract void runScript(SQLiteDatabase database) throws SQLException, JSONException;
}
