/*
 * Opens the SQLite log database and creates its single log table from the LogEntry names. When the
 * stored schema is older than DATABASE_VERSION, the table is dropped and created again.
 */
package com.yandex.courier.GeoLocation.Logs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database, and that deletes every stored log row.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "locations.logs";

    public LogsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + LogEntry.TABLE_NAME + " (" +
                LogEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LogEntry.COLUMN_TIMESTAMP + " INTEGER NOT NULL, " +
                LogEntry.COLUMN_LEVEL + " TEXT NOT NULL, " +
                LogEntry.COLUMN_MESSAGE + " TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No rows are migrated, so stored logs are lost on any upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + LogEntry.TABLE_NAME);
        onCreate(db);
    }
}
