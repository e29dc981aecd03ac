/*
 * Logger that saves INFO, WARNING and ERROR messages to a local logs table. TRACE messages are
 * held in memory and written only when a WARNING or ERROR arrives, so the stored traces are the
 * context that came just before a problem. Every message is first forwarded to a DummyLogger, and
 * the logger's own database failures are reported there too, which keeps them from re-entering
 * log. The options, when given, cap the in-memory trace list and set how long stored rows are
 * kept. Without options, neither trimming nor expiry takes place.
 */
package com.yandex.courier.GeoLocation.Logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.Logs.database.Log;
import com.yandex.courier.GeoLocation.Logs.database.LogsDatabaseHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class DatabaseLogger implements Logger {

    private LogsDatabaseHelper database;
    private GeoLocationOptions options = null;
    /**
     * Target for errors raised while writing logs. Calling this.log instead could recurse through
     * another failing insert.
     */
    private Logger dummyLogger = new DummyLogger();

    /**
     * Trimming waits until the list exceeds limit times this value and then cuts back to limit.
     * For example, with limit 100, the list grows to 501 entries before it is reduced to 100.
     */
    private final int RESERVE = 5; // 5 times more then logsTraceLengthLimit
    /**
     * TRACE entries in arrival order, oldest first. They are held only in memory, so any not yet
     * flushed are lost with this instance.
     */
    private ArrayList<Log> traceLogsQueue = new ArrayList<>();

    public DatabaseLogger(Context context) {
        this.database = new LogsDatabaseHelper(context);
    }

    public DatabaseLogger(Context context, GeoLocationOptions options) {
        this.database = new LogsDatabaseHelper(context);
        this.options = options;
    }

    /**
     * Uses one handle for the whole list. A failed insert is logged and the loop moves on, while
     * an exception stops the remaining inserts.
     */
    private void saveTraceLogsQueue(ArrayList<Log> trace) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        try {
            for (Log log: trace) {
                ContentValues values = new ContentValues();
                values.put("timestamp", log.timestamp);
                values.put("level", log.level);
                values.put("message", log.message);

                long newRowId = db.insert(
                        "logs",
                        null,
                        values
                );

                if (newRowId == -1) { //error
                    String logText = "insert error";
                    this.dummyLogger.log(LogLevels.ERROR, logText);
                }
            }
        } catch(Exception e) {
            String logText = "catch error";
            this.dummyLogger.log(LogLevels.ERROR, logText);
            this.dummyLogger.logErrorStacktrace(e);
        } finally {
            db.close();
        }
    }

    private void saveLog(Log log) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("timestamp", log.timestamp);
            values.put("level", log.level);
            values.put("message", log.message);

            long newRowId = db.insert(
                    "logs",
                    null,
                    values
            );

            if (newRowId == -1) { // error
                String logText = "insert error";
                this.dummyLogger.log(LogLevels.ERROR, logText);
            }
        } catch(Exception e) {
            String logText = "catch error";
            this.dummyLogger.log(LogLevels.ERROR, logText);
            this.dummyLogger.logErrorStacktrace(e);
        } finally {
            db.close();
        }
    }

    /**
     * Keeps the newest limit entries by copying the tail sublist into a new list. For example, 520
     * entries with limit 100 become indices 420 to 519. With no options the list is unchanged, and
     * the size message is still sent to the dummy logger.
     */
    private void reduceTraceLogsQueueLength() {
        int oldSize = traceLogsQueue.size();
        if (this.options != null && oldSize > this.options.logsTraceLengthLimit) {
            traceLogsQueue = new ArrayList<>(traceLogsQueue.subList(oldSize - this.options.logsTraceLengthLimit, oldSize));
        }
        String logText = "reduce log trace queue size: " + String.valueOf(oldSize) + " -> " + String.valueOf(traceLogsQueue.size());
        this.dummyLogger.log(LogLevels.INFO, logText);
    }

    @Override
    public void log(String level, String message) {
        this.dummyLogger.log(level, message);
        Log log = new Log();

        log.level = level;
        log.message = message;
        log.timestamp = System.currentTimeMillis();

        // 1. Reduce traceLogsQueue length when it grows too long
        if (level.equals(LogLevels.TRACE) && this.options != null && traceLogsQueue.size() > this.options.logsTraceLengthLimit * RESERVE) {
            reduceTraceLogsQueueLength();
        }

        // 2. If level == WARNING | ERROR, flush the trace queue to db
        if (level.equals(LogLevels.WARNING) || level.equals(LogLevels.ERROR)) {
            // Save to db traceLogsQueue
            {
                // Trims first, so a flush writes at most limit trace rows.
                reduceTraceLogsQueueLength();

                // The trace is written before the warning or error itself, so these rows get lower
                // _id values than the message that triggered them.
                saveTraceLogsQueue(traceLogsQueue);
                // Clearing after saving keeps the same trace from being written again at the next
                // warning or error.
                traceLogsQueue.clear();
            }
        }

        if (level.equals(LogLevels.TRACE)) {
            traceLogsQueue.add(log);
        }

        // 3. If level == ERROR | WARNING | INFO (save to database)
        if (level.equals(LogLevels.WARNING) || level.equals(LogLevels.ERROR) || level.equals(LogLevels.INFO)) {
            // TRACE is left out here; it reaches the database only through a flush.
            saveLog(log);
        }
    }

    /**
     * Renders the full printStackTrace output, including causes, into a string. The PrintWriter's
     * autoflush moves the text into the StringWriter's buffer.
     */
    private static String getStackTrace(final Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    @Override
    public void logErrorStacktrace(Throwable exception) {
        String stackTrace = getStackTrace(exception);

        String errorMessage = exception.toString() + ": " + stackTrace;
        // Goes through log at ERROR level, so recording an exception also flushes the pending
        // trace list.
        log(LogLevels.ERROR, errorMessage);
        this.dummyLogger.logErrorStacktrace(exception);
    }


    /**
     * Returns up to limit stored rows, oldest timestamp first, without deleting them. A read
     * failure returns the rows collected so far.
     */
    public ArrayList<Log> getLogs(int limit) {
        ArrayList<Log> logs = new ArrayList<Log>();
        SQLiteDatabase db = this.database.getReadableDatabase();

        Cursor cursor = db.query(
                "logs",   // The table to query
                new String[]{
                        "_id",
                        "timestamp",
                        "level",
                        "message"
                },
                null,            // The columns for the WHERE clause
                null,        // The values for the WHERE clause
                null,                 // don't group the rows
                null,                 // don't filter by row groups
                "timestamp ASC",               // The sort order
                String.valueOf(limit));   // LIMIT

        try {
            //collect logs
            while (cursor.moveToNext()) {
                int columnIndexTimestamp = cursor.getColumnIndex("timestamp");
                int columnIndexLevel = cursor.getColumnIndex("level");
                int columnIndexMessage = cursor.getColumnIndex("message");

                Log log = new Log();
                log.timestamp = cursor.getLong(columnIndexTimestamp);
                log.level = cursor.getString(columnIndexLevel);
                log.message = cursor.getString(columnIndexMessage);

                logs.add(log);
            }
        } catch(Exception e) {
            String logText = "catch error";
            this.dummyLogger.log(LogLevels.ERROR, logText);
            this.dummyLogger.logErrorStacktrace(e);
        } finally {
            cursor.close();
            db.close();
        }

        return logs;
    }

    /**
     * Deletes rows older than logsExpireDuration milliseconds. For example, with now at
     * 1,000,000,000 and a duration of 86,400,000, rows with timestamp below 913,600,000 go.
     * Without options this does nothing.
     */
    public void removeOldLogs() {
        if (this.options == null) {
            return;
        }
        SQLiteDatabase db = this.database.getWritableDatabase();

        String selection = "timestamp<?";
        String[] args = { String.valueOf(System.currentTimeMillis() - this.options.logsExpireDuration)};

        db.delete("logs", selection, args);

        db.close();
    }
}
