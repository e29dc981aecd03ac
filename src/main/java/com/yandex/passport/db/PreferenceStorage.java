/*
 * The library's SQLite store: the client tokens each account (by uid) holds per client id, and the
 * launch link a login brought for an account. Values go into the SQL as arguments only.
 */
package com.yandex.passport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.Uid;

public class PreferenceStorage extends SQLiteOpenHelper {
  public static final int DATABASE_VERSION = 1;
  public static final String DATABASE_NAME = "PassportDatabase.db";

  public static final String TABLE_TOKENS = "tokens";
  public static final String TABLE_LAUNCH_LINKS = "launch_links";

  public static final String COLUMN_UID = "uid";
  public static final String COLUMN_CLIENT_ID = "client_id";
  public static final String COLUMN_TOKEN = "token";
  public static final String COLUMN_LINK = "link";

  public static final String SELECT_BY_UID_AND_CLIENT_ID = COLUMN_UID + " = ? AND " + COLUMN_CLIENT_ID + " = ?";
  public static final String SELECT_BY_TOKEN = COLUMN_TOKEN + " = ?";
  public static final String SELECT_BY_UID = COLUMN_UID + " = ?";

  public PreferenceStorage(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE_TOKENS + " (" + COLUMN_UID + " TEXT, " + COLUMN_CLIENT_ID + " TEXT, "
      + COLUMN_TOKEN + " TEXT, PRIMARY KEY(" + COLUMN_UID + ", " + COLUMN_CLIENT_ID + "))");
    db.execSQL("CREATE TABLE " + TABLE_LAUNCH_LINKS + " (" + COLUMN_UID + " TEXT PRIMARY KEY, " + COLUMN_LINK + " TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The first version: nothing to upgrade from.
  }

  public DomikEnvironment getClientToken(Uid uid, String decryptedClientId) {
    Logger.debug("getClientToken: uid=" + uid + " decryptedClientId=" + decryptedClientId);
    Cursor cursor = getReadableDatabase().query(TABLE_TOKENS, new String[] { COLUMN_TOKEN },
      SELECT_BY_UID_AND_CLIENT_ID, new String[] { uid.serialize(), decryptedClientId }, null, null, null);
    try {
      return cursor.moveToNext() ? DomikEnvironment.Factory.create(cursor.getString(0), decryptedClientId) : null;
    } finally {
      cursor.close();
    }
  }

  /**
   * Replaces the token the account had for the same client id.
   */
  public void putClientToken(Uid uid, DomikEnvironment clientToken) {
    Logger.debug("putClientToken: uid=" + uid + " decryptedClientId=" + clientToken.getDecryptedClientId());
    ContentValues values = new ContentValues();
    values.put(COLUMN_UID, uid.serialize());
    values.put(COLUMN_CLIENT_ID, clientToken.getDecryptedClientId());
    values.put(COLUMN_TOKEN, clientToken.getValue());
    getWritableDatabase().insertWithOnConflict(TABLE_TOKENS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * Drops the token wherever it is stored; the value itself is not logged.
   */
  public void dropClientToken(String clientTokenValue) {
    int rows = getWritableDatabase().delete(TABLE_TOKENS, SELECT_BY_TOKEN, new String[] { clientTokenValue });
    Logger.debug("dropClientToken: rows=" + rows);
  }

  /**
   * Drops every client token the account holds.
   */
  public void dropClientTokens(Uid uid) {
    int rows = getWritableDatabase().delete(TABLE_TOKENS, SELECT_BY_UID, new String[] { uid.serialize() });
    Logger.debug("dropClientTokens: uid=" + uid + " rows=" + rows);
  }

  /**
   * The accounts that hold at least one client token.
   */
  public long countAccounts() {
    return DatabaseUtils.longForQuery(getReadableDatabase(),
      "SELECT COUNT(DISTINCT " + COLUMN_UID + ") FROM " + TABLE_TOKENS, null);
  }

  /**
   * Replaces the link saved for the account before.
   */
  public void saveLaunchLink(Uid uid, String link) {
    ContentValues values = new ContentValues();
    values.put(COLUMN_UID, uid.serialize());
    values.put(COLUMN_LINK, link);
    getWritableDatabase().insertWithOnConflict(TABLE_LAUNCH_LINKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
  }
}
