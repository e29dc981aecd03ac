/*
 * Persistent SQLite queue of location fixes. push stores each fix with its courier and route ids
 * and zero attempts. getGeoLocationsBatch reads up to maxBatchSize of the oldest rows and keeps
 * only those matching the first row's courier and route. removeSended and incrementSendAttempt
 * take a batch's locations and act on rows whose timestamp matches, and removeInvalidLocations
 * drops rows that reached maxAttemptSendCount. Each method opens its own database handle and
 * closes it before returning on the normal path.
 */
package com.yandex.courier.GeoLocation.GeoLocationsQueue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.Logs.LogLevels;
import com.yandex.courier.GeoLocation.Logs.Logger;
import com.yandex.courier.GeoLocation.SendLocationsParams;

import java.util.ArrayList;

public class GeoLocationsQueue {
    private GeoLocationsDatabaseHelper database;
    private GeoLocationOptions options;
    private Logger logger;

    public GeoLocationsQueue(Context context, Logger logger, GeoLocationOptions options) {
        this.database = new GeoLocationsDatabaseHelper(context, logger);
        this.logger = logger;
        this.options = options;
    }

    /**
     * Rows are read oldest first with LIMIT maxBatchSize, so rows belonging to other pairs still
     * use up slots. For example, with limit 3 and rows A/1, B/2, A/1 in timestamp order, the batch
     * gets two A/1 fixes and the B/2 row is left for a later call.
     */
    public GeoLocationsBatch getGeoLocationsBatch() {
        GeoLocationsBatch batch = new GeoLocationsBatch();
        SQLiteDatabase db = this.database.getReadableDatabase();

        Cursor cursor = db.query(
                GeoLocationEntry.TABLE_NAME,   // The table to query
                new String[]{
                       GeoLocationEntry._ID,
                       GeoLocationEntry.COLUMN_TIMESTAMP,
                       GeoLocationEntry.COLUMN_LATITUDE,
                       GeoLocationEntry.COLUMN_LONGITUDE,
                       GeoLocationEntry.COLUMN_ACCURACY,
                       GeoLocationEntry.COLUMN_COURIER_ID,
                       GeoLocationEntry.COLUMN_ROUTE_ID
                },
                null,            // The columns for the WHERE clause
                null,        // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                GeoLocationEntry.COLUMN_TIMESTAMP + " ASC",               // The sort order
                String.valueOf(this.options.maxBatchSize));   // LIMIT

        try {
            //add locations to batch
            while(cursor.moveToNext()) {
                int columnIndexCourierId = cursor.getColumnIndex(GeoLocationEntry.COLUMN_COURIER_ID);
                int columnIndexRouteId = cursor.getColumnIndex(GeoLocationEntry.COLUMN_ROUTE_ID);
                String courierId = cursor.getString(columnIndexCourierId);
                String routeId = cursor.getString(columnIndexRouteId);

                // The first row read fixes the batch's owner. Both columns are NOT NULL, so after
                // this step the ids are set for the rest of the loop.
                if (batch.courierId == null && batch.routeId == null) {
                    batch.courierId = courierId;
                    batch.routeId = routeId;
                }

                // Skipped rows stay in the table untouched, so a single batch never mixes couriers
                // or routes.
                boolean idsAreEquals = courierId.equals(batch.courierId) && routeId.equals(batch.routeId);
                if (!idsAreEquals) {
                    continue;
                }

                int columnIndexTimestamp = cursor.getColumnIndex(GeoLocationEntry.COLUMN_TIMESTAMP);
                int columnIndexLatitude = cursor.getColumnIndex(GeoLocationEntry.COLUMN_LATITUDE);
                int columnIndexLongitude = cursor.getColumnIndex(GeoLocationEntry.COLUMN_LONGITUDE);
                int columnIndexAccuracy = cursor.getColumnIndex(GeoLocationEntry.COLUMN_ACCURACY);

                String timestampStr = cursor.getString(columnIndexTimestamp);
                String latitudeStr = cursor.getString(columnIndexLatitude);
                String longitudeStr = cursor.getString(columnIndexLongitude);
                String accuracyStr = cursor.getString(columnIndexAccuracy);

                Location location = new Location("queue");
                // The stored TEXT values are parsed back with the same decimal form that push
                // wrote with String.valueOf. A malformed value throws here and ends the loop
                // through the catch below.
                location.setTime(Long.parseLong(timestampStr,10));
                location.setAccuracy(Float.parseFloat(accuracyStr));
                location.setLongitude(Double.parseDouble(longitudeStr));
                location.setLatitude(Double.parseDouble(latitudeStr));

                // Keeps the batch at most maxBatchSize entries, matching the query's LIMIT.
                if (batch.locations.size() < this.options.maxBatchSize) {
                    batch.addLocation(location);
                }
            }

            // Re-sorts by the numeric millisecond time, because the SQL ORDER BY compares the TEXT
            // column as strings.
            batch.sortByTimeAsc();
        } catch(Exception e) {
            // On any failure the batch is still returned with whatever rows were added before it,
            // unsorted if the failure came before sortByTimeAsc.
            String logText = "GeoLocationsQueue.getGeoLocationsBatch catch error";
            this.logger.log(LogLevels.ERROR, logText);
            this.logger.logErrorStacktrace(e);
        } finally {
            // Both the cursor and the handle are released on every path, so the next call opens a
            // fresh connection through the helper.
            cursor.close();
            db.close();
        }

        return batch;
    }

    /**
     * Rows are matched by timestamp alone. Every queued row recorded in the same millisecond as a
     * given location is deleted, whatever its courier or route.
     */
    public void removeSended(ArrayList<Location> locations) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        // Delete sended locations
        String whereClause = GeoLocationEntry.COLUMN_TIMESTAMP + " = ?";

        if (!db.isOpen()) {
            return;
        }
        for (Location location : locations) {
            String[] whereArgs = {String.valueOf(location.getTime())};
            db.delete(GeoLocationEntry.TABLE_NAME, whereClause, whereArgs);
        }
        db.close();
    }

    /**
     * Drops rows whose attempt_count has reached the limit. For example, with maxAttemptSendCount
     * 3, a row at 3 attempts is deleted and one at 2 is kept.
     */
    public void removeInvalidLocations() {
        SQLiteDatabase db = this.database.getWritableDatabase();
        // Delete locations that reached the send attempt limit
        String whereClause = GeoLocationEntry.COLUMN_ATTEMPT_COUNT + " >= ?";
        String[] whereArgs = {String.valueOf(this.options.maxAttemptSendCount)};

        if (!db.isOpen()) {
            return;
        }

        db.delete(GeoLocationEntry.TABLE_NAME, whereClause, whereArgs);
        db.close();

    }

    /**
     * Counts every row in the table, across all couriers and routes and including rows at the
     * attempt limit.
     */
    public long getSize() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        long numEntries = DatabaseUtils.queryNumEntries(db, GeoLocationEntry.TABLE_NAME);
        db.close();
        return numEntries;
    }

    /**
     * For each location, opens a handle, reads the attempt_count of the first row with a matching
     * timestamp, then writes that value plus one to every row sharing that timestamp. For example,
     * a row at 2 becomes 3.
     */
    public void incrementSendAttempt(ArrayList<Location> locations) {
        for (Location location : locations) {
            SQLiteDatabase db = this.database.getWritableDatabase();
            String[] projection = {
                    GeoLocationEntry._ID,
                    GeoLocationEntry.COLUMN_ATTEMPT_COUNT
            };

            String whereClause = GeoLocationEntry.COLUMN_TIMESTAMP + " =? ";
            String[] whereArgs = {String.valueOf(location.getTime())};

            // Returning here leaves the rest of the list without an increment.
            if (!db.isOpen()) {
                return;
            }

            Cursor cursor = db.query(
                    GeoLocationEntry.TABLE_NAME,   // The table to query
                    projection,            // The array of columns to return (pass null to get all)
                    whereClause ,            // The columns for the WHERE clause
                    whereArgs,        // The values for the WHERE clause
                    null,                 // don't group the rows
                    null,                 // don't filter by row groups
                    null                 // The sort order
            );

            try {
                boolean haveLocation = cursor.moveToNext();
                if (!haveLocation) {
                    String logText = "GeoLocationsQueue.push not found location";
                    this.logger.log(LogLevels.WARNING, logText);
                    // The continue still runs the finally block, so the cursor and handle are
                    // closed before the next location.
                    continue;
                }

                ContentValues values = new ContentValues();
                int attemptCount = cursor.getInt(cursor.getColumnIndex(GeoLocationEntry.COLUMN_ATTEMPT_COUNT));
                values.put(GeoLocationEntry.COLUMN_ATTEMPT_COUNT, attemptCount + 1);

                if (!db.isOpen()) {
                    return;
                }

                db.update(
                            GeoLocationEntry.TABLE_NAME,
                            values,
                            whereClause,
                            whereArgs
                    );
            } catch (Exception e) {
                String logText = "GeoLocationsQueue.push catch error";
                this.logger.log(LogLevels.ERROR, logText);
                this.logger.logErrorStacktrace(e);
            } finally {
                cursor.close();
                db.close();
            }
        }
    }

    /**
     * Stores one fix with attempt_count 0. A null location or params reporting isInValid is only
     * logged as a warning, and nothing is inserted.
     */
    public void push(Location location, SendLocationsParams params) {
        SQLiteDatabase db = this.database.getWritableDatabase();

        if (location == null || params.isInValid()) {
            String logText = "invalid location";
            this.logger.log(LogLevels.WARNING, logText);
            return;
        }

        try {
            ContentValues values = new ContentValues();
            // The timestamp is written as the decimal string of getTime. This is the exact text
            // that removeSended and incrementSendAttempt later compare against with
            // String.valueOf, and that getGeoLocationsBatch parses back.
            values.put(GeoLocationEntry.COLUMN_TIMESTAMP, String.valueOf(location.getTime()));
            values.put(GeoLocationEntry.COLUMN_COURIER_ID, params.courierId);
            values.put(GeoLocationEntry.COLUMN_ROUTE_ID, params.routeId);
            values.put(GeoLocationEntry.COLUMN_LATITUDE, String.valueOf(location.getLatitude()));
            values.put(GeoLocationEntry.COLUMN_LONGITUDE, String.valueOf(location.getLongitude()));
            values.put(GeoLocationEntry.COLUMN_ACCURACY, String.valueOf(location.getAccuracy()));
            values.put(GeoLocationEntry.COLUMN_ATTEMPT_COUNT, 0);

            if (!db.isOpen()) {
                return;
            }

            long newRowId = db.insert(
                    GeoLocationEntry.TABLE_NAME,
                    null,
                    values
            );

            // SQLiteDatabase.insert returns -1 instead of throwing when the row can't be written.
            // The failure is only logged and the fix is lost.
            if (newRowId == -1) {
                String logText = "GeoLocationsQueue.push insert error";
                this.logger.log(LogLevels.ERROR, logText);
            }
        } catch (Exception e) {
            String logText = "GeoLocationsQueue.push catch error";
            this.logger.log(LogLevels.ERROR, logText);
            this.logger.logErrorStacktrace(e);
        } finally {
            db.close();
        }
    }
}
