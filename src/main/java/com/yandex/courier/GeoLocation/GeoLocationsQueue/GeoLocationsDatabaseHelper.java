/*
 * Creates and versions the SQLite file that holds the location queue. onCreate builds the
 * locations table from GeoLocationEntry's names: timestamp, ids, coordinates and accuracy are
 * stored as NOT NULL TEXT, and the attempt count is an INTEGER defaulting to 0. Any version change
 * goes through onUpgrade, which drops the table and rebuilds it.
 */
package com.yandex.courier.GeoLocation.GeoLocationsQueue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.courier.GeoLocation.Logs.LogLevels;
import com.yandex.courier.GeoLocation.Logs.Logger;

public class GeoLocationsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the file on the next open and
     * calls onUpgrade when they differ, so raising it discards every queued row.
     */
    private static final int DATABASE_VERSION = 5; // update this value after updating schema
    private static final String DATABASE_NAME = "locations.db";

    private Logger logger;

    public GeoLocationsDatabaseHelper(Context context, Logger logger) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.logger = logger;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String logText = "GeoLocationsDatabaseHelper.onCreate";
        logger.log(LogLevels.INFO, logText);

        final String SQL_CREATE_QUEUE_TABLE = "CREATE TABLE " + GeoLocationEntry.TABLE_NAME + " (" +
                GeoLocationEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                GeoLocationEntry.COLUMN_TIMESTAMP + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_COURIER_ID + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_ROUTE_ID + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_LATITUDE + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_LONGITUDE + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_ACCURACY + " TEXT NOT NULL, " +
                GeoLocationEntry.COLUMN_ATTEMPT_COUNT + " INTEGER NOT NULL DEFAULT 0);";

        db.execSQL(SQL_CREATE_QUEUE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String logText = "GeoLocationsDatabaseHelper.onUpgrade";
        logger.log(LogLevels.INFO, logText);

        // No migration is done. Rows from the old schema are deleted before onCreate recreates the
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS " + GeoLocationEntry.TABLE_NAME);
        onCreate(db);
    }
}
