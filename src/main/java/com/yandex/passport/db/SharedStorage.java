/*
 * Keeps each account's push subscription (its uid and the hash of the push token it subscribed
 * with) in the library's database, in a table of its own that it makes on first use.
 */
package com.yandex.passport.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yandex.passport.internal.Subscription;
import com.yandex.passport.internal.Uid;

import java.util.ArrayList;
import java.util.List;

public class SharedStorage {

    public static final String TABLE_SUBSCRIPTIONS = "subscriptions";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_TOKEN = "token";

    public final PreferenceStorage database;

    public SharedStorage(PreferenceStorage database) {
        this.database = database;
    }

    public List<Subscription> getSubscriptions() {
        List<Subscription> subscriptions = new ArrayList<>();
        try (Cursor cursor = open().query(TABLE_SUBSCRIPTIONS, new String[] { COLUMN_UID, COLUMN_TOKEN },
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                subscriptions.add(new Subscription(Uid.parse(cursor.getString(0)), cursor.getString(1)));
            }
        }
        return subscriptions;
    }

    public void saveSubscription(Subscription subscription) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UID, subscription.getUid().serialize());
        values.put(COLUMN_TOKEN, subscription.getToken());
        open().insertWithOnConflict(TABLE_SUBSCRIPTIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteSubscription(Uid uid) {
        open().delete(TABLE_SUBSCRIPTIONS, COLUMN_UID + " = ?", new String[] { uid.serialize() });
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = database.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SUBSCRIPTIONS + " (" + COLUMN_UID + " TEXT PRIMARY KEY, "
                + COLUMN_TOKEN + " TEXT)");
        return db;
    }
}
