/*
 * The library's SQLite store: the client tokens each account (by uid) holds per client id, the
 * launch link a login brought for an account, and the backup of the stored account rows (the
 * accounts as the last backup saw them). Values go into the SQL as arguments only.
 */
package com.yandex.passport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.Uid;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStorage extends SQLiteOpenHelper {
  public static final int DATABASE_VERSION = 2;
  public static final String DATABASE_NAME = "PassportDatabase.db";

  public static final String TABLE_TOKENS = "tokens";
  public static final String TABLE_LAUNCH_LINKS = "launch_links";
  public static final String TABLE_ACCOUNTS = "accounts";

  public static final String COLUMN_UID = "uid";
  public static final String COLUMN_CLIENT_ID = "client_id";
  public static final String COLUMN_TOKEN = "token";
  public static final String COLUMN_LINK = "link";
  public static final String[] ACCOUNT_COLUMNS = { "name", "master_token_value", "uid", "user_info_body",
    "user_info_meta", "stash_body", "legacy_account_type", "legacy_affinity", "legacy_extra_data_body" };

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
    createAccountsTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Version 2 added the accounts backup.
    if (oldVersion < 2) {
      createAccountsTable(db);
    }
  }

  private static void createAccountsTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE_ACCOUNTS + " (" + TextUtils.join(" TEXT, ", ACCOUNT_COLUMNS) + " TEXT)");
  }

  /**
   * The account rows the last backup saved, in the order saved.
   */
  public List<AccountRow> getBackupRows() {
    List<AccountRow> rows = new ArrayList<>();
    Cursor cursor = getReadableDatabase().query(TABLE_ACCOUNTS, ACCOUNT_COLUMNS, null, null, null, null, "rowid");
    try {
      while (cursor.moveToNext()) {
        rows.add(new AccountRow(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
          cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
      }
    } finally {
      cursor.close();
    }
    return rows;
  }

  /**
   * Replaces the whole backup with these rows, in one transaction.
   */
  public void replaceBackupRows(List<AccountRow> rows) {
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try {
      db.delete(TABLE_ACCOUNTS, null, null);
      for (AccountRow row : rows) {
        String[] fields = { row.getName(), row.getMasterTokenValue(), row.getUidString(), row.getUserInfoBody(),
          row.getUserInfoMeta(), row.getStashBody(), row.getLegacyAccountType(), row.getLegacyAffinity(),
          row.getLegacyExtraDataBody() };
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.length; i++) {
          values.put(ACCOUNT_COLUMNS[i], fields[i]);
        }
        db.insert(TABLE_ACCOUNTS, null, values);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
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
