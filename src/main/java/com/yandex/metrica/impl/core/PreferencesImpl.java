/*
 * Typed key-value store kept in a SQLite table of key, value and type columns, with an in-memory
 * map serving reads. A WriterThread started by the constructor first loads every row into values
 * and wakes waiting callers; every read or write blocks in awaitLoaded until then. Writes and
 * removals update the map at once and queue the key in pendingValues. The thread drains that queue
 * and stores each batch in one transaction. The values monitor guards the map and load state, and
 * the writer monitor guards the queue; the shown code takes them one after the other, never
 * nested.
 */
package com.yandex.metrica.impl.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class PreferencesImpl implements DatabasePreferences {

    private final DatabaseProvider dbHelper;
    private final String tableName;
    /**
     * Read-side cache, filled once by the writer thread; callers must hold its monitor and pass
     * awaitLoaded before touching it.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * Keys waiting to be written, guarded by the writer monitor. A key maps to its new value, or
     * to this instance as a removal marker, and a later change to the same key replaces the
     * earlier one.
     */
    private final Map<String, Object> pendingValues = new HashMap<String, Object>();

    private final WriterThread writer;

    /**
     * Set once by the writer thread after loading, under the values monitor; volatile so the loop
     * in awaitLoaded sees it.
     */
    private volatile boolean loaded;

    public PreferencesImpl(DatabaseOpenHelper dbHelper, String tableName) {
        this(tableName, new SimpleDatabaseProvider(dbHelper));
    }

    @Override
    public void commit() {
        // Only wakes the writer thread, returning without waiting for any database write.
        synchronized (writer) {
            writer.notifyAll();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object result = getValue(key);
        // A value stored under another type yields the default: after putInt("a", 1), getLong("a",
        // 0) returns 0, since an Integer is not a Long.
        return result instanceof Boolean ? (Boolean) result : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object result = getValue(key);
        return result instanceof Integer ? (Integer) result : defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        Object result = getValue(key);
        return result instanceof Long ? (Long) result : defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        Object result = getValue(key);
        return result instanceof String ? (String) result : defaultValue;
    }

    @Override
    public DatabasePreferences remove(String key) {
        synchronized (values) {
            awaitLoaded();
            values.remove(key);
        }
        synchronized (writer) {
            // Queues this instance as the removal marker; writeBatch turns it into a null value
            // and writeValues into a delete.
            pendingValues.put(key, this);
            writer.notifyAll();
            return this;
        }
    }

    protected PreferencesImpl(String tableName, DatabaseProvider dbHelper) {
        this.dbHelper = dbHelper;
        this.tableName = tableName;

        writer = new WriterThread(String.format(Locale.US, "YMM-DW-%s", ThreadUtils.nextThreadId()));
        // Starting the thread here begins loading at once; any read or write issued before loading
        // finishes blocks.
        writer.start();
    }

    private void loadFromDatabase() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getDatabase();
            if (database != null) {
                cursor = database.query(getTableName(), new String[]{"key", "value", "type"}, null, null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        String stringValue = cursor.getString(cursor.getColumnIndex("value"));
                        Object value = stringValue;
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        // Rows with an empty key are skipped. The type column picks how the stored
                        // text is parsed, matching the codes writeBatch writes, and an unknown
                        // code or a null parse result leaves the row out of values.
                        if (!TextUtils.isEmpty(key)) {
                            switch (type) {
                                case 4: // String
                                    break;
                                case 3: // Long
                                    value = ParseUtils.parseLong(stringValue);
                                    break;
                                case 2: // Integer
                                    value = ParseUtils.parseInteger(stringValue);
                                    break;
                                case 1: // Boolean
                                    // Only the exact strings "true" and "false" are accepted; any
                                    // other text drops the row.
                                    if ("true".equals(value)) {
                                        value = Boolean.TRUE;
                                    } else if ("false".equals(value)) {
                                        value = Boolean.FALSE;
                                    } else {
                                        value = null;
                                    }
                                    break;
                                case 5: // float
                                    value = ParseUtils.parseFloat(stringValue);
                                    break;
                                default:
                                    value = null;
                                    break;
                            }
                            if (value != null) {
                                values.put(key, value);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Done in finally, so a failed query still closes the cursor and releases the
            // database; rows read before a failure stay in values.
            DbUtils.closeCursor(cursor);
            dbHelper.releaseDatabase(database);
        }
    }

    private void awaitLoaded() {
        boolean interrupted = false;
        // Looping guards against spurious wakeups. values.wait releases the monitor so the writer
        // thread can take it and finish loading.
        while (!loaded) {
            try {
                values.wait();
            } catch (InterruptedException e) {
                // The interrupt is remembered rather than ending the wait, and restored once
                // loading is done so the caller still sees its interrupt status.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    String getTableName(){
        return tableName;
    }

    private void writeBatch(Map<String, Object> batch) {
        ContentValues[] values = new ContentValues[batch.size()];
        int i = 0;
        for (Map.Entry<String, Object> entry : batch.entrySet()) {
            ContentValues value = new ContentValues();
            String key = entry.getKey();
            Object objValue = entry.getValue();

            value.put("key", key);
            // A removal row carries a null value and no type. An entry whose type matches none of
            // the branches also gets no value, and writeValues likewise deletes it.
            if (objValue == this) { // this instance marks a removed key
                value.putNull("value");
            } else if (objValue instanceof String) {
                value.put("value", (String) objValue);
                value.put("type", 4);
            } else if (objValue instanceof Long) {
                value.put("value", (Long) objValue);
                value.put("type", 3);
            } else if (objValue instanceof Integer) {
                value.put("value", (Integer) objValue);
                value.put("type", 2);
            } else if (objValue instanceof Boolean) { // Writing boolean as string
                // Booleans are stored as the text "true" or "false", the only forms
                // loadFromDatabase accepts for type 1.
                value.put("value", String.valueOf(objValue));
                value.put("type", 1);
            } else if (objValue instanceof Float) {
                value.put("value", (Float) objValue);
                value.put("type", 5);
            }
            values[i++] = value;
        }
        writeValues(values);
    }

    private Object getValue(String key) {
        Object result;
        synchronized (values) {
            awaitLoaded();
            result = values.get(key);
        }
        return result;
    }

    private void writeValues(ContentValues[] values) {
        if (values == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getDatabase();
            if (db != null) {
                // All rows of the batch go in one transaction; setTransactionSuccessful is reached
                // only when every row succeeded.
                db.beginTransaction();
                for (ContentValues value : values) {
                    // A null value means removal, so the row for that key is deleted instead of
                    // written.
                    if (value.getAsString("value") == null) {
                        String key = value.getAsString("key");
                        db.delete(getTableName(), "key = ?", new String[]{key});
                    } else {
                        // CONFLICT_REPLACE replaces an existing row that clashes on a unique
                        // constraint instead of failing.
                        db.insertWithOnConflict(getTableName(), null, value, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
                db.setTransactionSuccessful();
            }
        } catch (Throwable ignored) {
        } finally {
            DbUtils.endTransaction(db);
            dbHelper.releaseDatabase(db);
        }
    }

    @Override
    public synchronized DatabasePreferences putString(String key, String value) {
        putObject(key, value);
        return this;
    }

    @Override
    public DatabasePreferences putLong(String key, long value) {
        putObject(key, value);
        return this;
    }

    @Override
    public synchronized DatabasePreferences putInt(String key, int value) {
        putObject(key, value);
        return this;
    }

    @Override
    public DatabasePreferences putBoolean(String key, boolean value) {
        putObject(key, value);
        return this;
    }

    @Override
    public boolean contains(String key) {
        synchronized (values) {
            awaitLoaded();
            return values.containsKey(key);
        }
    }

    void putObject(String key, Object value) {
        // The map is updated first, so reads see the new value before it reaches the database.
        synchronized (values) {
            awaitLoaded();
            values.put(key, value);
        }
        synchronized (writer) {
            // Only the latest value per key is kept: putInt("a", 1) then putInt("a", 2) before the
            // thread wakes writes just 2.
            pendingValues.put(key, value);
            writer.notifyAll();
        }
        return;
    }

    private class WriterThread
            extends StoppableThread {

        public WriterThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Loading runs under the values monitor, so readers stay blocked until loaded is set
            // and notifyAll wakes them.
            synchronized (values) {
                loadFromDatabase();
                loaded = true;
                values.notifyAll();
            }
            while (isRunning()) {

                Map<String, Object> clone = null;
                synchronized (this) {
                    // Waits only when the queue is empty. An interrupted wait is ignored, and the
                    // loop then rechecks isRunning.
                    if (pendingValues.size() == 0) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // The queue is copied and cleared under the lock so that database writes
                    // happen outside it and new puts are not held up by I/O.
                    clone = new HashMap<String, Object>(pendingValues);
                    pendingValues.clear();
                }

                if (clone.size() > 0) {
                    writeBatch(clone);
                    clone.clear();
                    clone = null;
                }
            }
        }
    }

}
