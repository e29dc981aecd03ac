/*
 * A component's SQLite database. A new database gets the first version's tables and then every
 * script; an older one gets the scripts after its version. Script i brings the schema to version
 * i + 2.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final DatabaseScript[] SCRIPTS = {
            new WifiNetworkInfoMigration(),
            new PermissionsTableMigration(),
            new ApiLevelMigration(),
            new PreferencesTableDropper(),
            new CreateTableMigration(),
            new ReportLocationMigration(),
    };

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name, null, DbSchema.VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbSchema.Tables.CREATE_REPORTS);
        db.execSQL(DbSchema.Tables.CREATE_SESSIONS);
        onUpgrade(db, 1, DbSchema.VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                SCRIPTS[version - 2].runScript(db);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Database script failed", e);
        }
    }
}
