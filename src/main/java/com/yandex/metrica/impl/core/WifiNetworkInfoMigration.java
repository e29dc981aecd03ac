/*
 * Adds a wifi_network_info TEXT column to the sessions table, and existing rows receive the
 * empty-string default. Running it a second time fails because SQLite rejects a duplicate column.
 */
package com.yandex.metrica.impl.core;

import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class WifiNetworkInfoMigration extends DatabaseScript
{

    public WifiNetworkInfoMigration()
    {
    }

    @Override
    public void runScript(SQLiteDatabase sqlitedatabase)
        throws SQLException
    {
        sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE ").append("sessions").append(" ADD COLUMN ").append("wifi_network_info").append(" TEXT DEFAULT ").append("''").toString());
    }
}
