/*
 * A component's stored reports and their sessions. Each event is kept with its session, time, app
 * environment and location until a request that carried it succeeds; the oldest are trimmed first.
 * The location is kept as the ReportProto location message that the upload carries.
 */
package com.yandex.metrica.impl.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReportDao implements RecordStorage {

    private final DatabaseProvider provider;

    public ReportDao(DatabaseProvider provider) {
        this.provider = provider;
    }

    public void insert(ReportEvent event) {
        SQLiteDatabase db = provider.getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.beginTransaction();
            if (event.sessionId != null) {
                ContentValues session = new ContentValues();
                session.put("id", event.sessionId);
                session.put("type", event.sessionType == null ? null : event.sessionType.name());
                session.put("start_time", event.sessionStart);
                db.insertWithOnConflict("sessions", null, session, SQLiteDatabase.CONFLICT_IGNORE);
            }
            ContentValues report = new ContentValues();
            report.put("name", event.getName());
            report.put("value", event.getValue());
            report.put("type", event.getEventType().name());
            report.put("session_id", event.sessionId);
            report.put("session_type", event.sessionType == null ? null : event.sessionType.name());
            report.put("number", event.numberInSession);
            report.put("time", event.time);
            report.put("app_environment", event.appInfoJson);
            report.put("location", event.location == null ? null
                    : MessageNano.toByteArray(ProtoConverters.locationToProto(event.location)));
            db.insert("reports", null, report);
            db.setTransactionSuccessful();
        } finally {
            DbUtils.endTransaction(db);
            provider.releaseDatabase(db);
        }
    }

    /**
     * @return the stored events by their row ids, oldest first, with their sessions' start times
     */
    public Map<Long, ReportEvent> readReports() {
        Map<Long, ReportEvent> reports = new LinkedHashMap<Long, ReportEvent>();
        SQLiteDatabase db = provider.getDatabase();
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.rawQuery("SELECT r.id, r.name, r.value, r.type, r.session_id, r.session_type, r.number, "
                        + "r.time, r.app_environment, s.start_time, r.location FROM reports r "
                        + "LEFT JOIN sessions s ON s.id = r.session_id ORDER BY r.id", null);
                while (cursor.moveToNext()) {
                    ReportEvent event = new ReportEvent(EventFactory.EventType.valueOf(cursor.getString(3)))
                            .withName(cursor.getString(1))
                            .withValue(cursor.getString(2));
                    event.sessionId = cursor.getString(4);
                    event.sessionType = cursor.isNull(5) ? null : SessionType.valueOf(cursor.getString(5));
                    event.numberInSession = cursor.isNull(6) ? null : cursor.getLong(6);
                    event.time = cursor.isNull(7) ? null : cursor.getLong(7);
                    event.appInfoJson = cursor.getString(8);
                    event.sessionStart = cursor.isNull(9) ? null : cursor.getLong(9);
                    event.location = cursor.isNull(10) ? null : readLocation(cursor.getBlob(10));
                    reports.put(cursor.getLong(0), event);
                }
            }
        } finally {
            DbUtils.closeCursor(cursor);
            provider.releaseDatabase(db);
        }
        return reports;
    }

    private static Location readLocation(byte[] data) {
        try {
            return ProtoConverters.locationFromProto(ReportProto.Session.Event.Location.parseFrom(data));
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    /**
     * Deletes the reports with these row ids, and the sessions that no report is left in.
     */
    public void delete(Collection<Long> ids) {
        SQLiteDatabase db = provider.getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.beginTransaction();
            for (Long id : ids) {
                db.delete("reports", "id = ?", new String[]{String.valueOf(id)});
            }
            db.delete("sessions", "id NOT IN (SELECT session_id FROM reports WHERE session_id IS NOT NULL)", null);
            db.setTransactionSuccessful();
        } finally {
            DbUtils.endTransaction(db);
            provider.releaseDatabase(db);
        }
    }

    @Override
    public long count() {
        return count("reports");
    }

    @Override
    public void deleteOldest(int count) {
        deleteOldest("reports", "id", count);
    }

    /**
     * @return the sessions, trimmed from the one that started first
     */
    public StateRecordStorage sessions() {
        return new StateRecordStorage() {
            @Override
            public long count() {
                return ReportDao.this.count("sessions");
            }

            @Override
            public void deleteOldest(int count) {
                ReportDao.this.deleteOldest("sessions", "start_time", count);
            }
        };
    }

    private long count(String table) {
        SQLiteDatabase db = provider.getDatabase();
        try {
            return db == null ? 0 : CursorUtils.countRows(db, table);
        } finally {
            provider.releaseDatabase(db);
        }
    }

    private void deleteOldest(String table, String order, int count) {
        SQLiteDatabase db = provider.getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.execSQL("DELETE FROM " + table + " WHERE rowid IN (SELECT rowid FROM " + table
                    + " ORDER BY " + order + " LIMIT ?)", new Object[]{count});
        } finally {
            provider.releaseDatabase(db);
        }
    }
}
