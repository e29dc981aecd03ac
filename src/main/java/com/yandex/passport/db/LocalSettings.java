/*
 * Reads and deletes client tokens kept per login and client id in the "token" table of
 * AccountManager.db, and returns them as DomikEnvironment objects built from the token and its
 * client id. Each public method first checks that the database file is on disk, so without it they
 * return 0 or null, or do nothing, instead of letting SQLiteOpenHelper create an empty file. Since
 * onCreate and onUpgrade are empty, the table is never created or migrated here and must already
 * exist.
 */
package com.yandex.passport.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Logger;

import java.io.File;

public class LocalSettings extends SQLiteOpenHelper {
  public static final int DATABASE_VERSION = 2;
  public static final String DATABASE_NAME = "AccountManager.db";
  public static final String TABLE_NAME = "token";

  public static final String COLUMN_LOGIN = "login";
  public static final String COLUMN_CLIENT_ID = "clientId";
  public static final String COLUMN_TOKEN = "token";

  public static final String[] TOKEN_PROJECTION = { COLUMN_TOKEN };

  /**
   * The placeholders are bound through selection arguments, so login and client id values are
   * never spliced into SQL text.
   */
  public static final String SELECT_BY_LOGIN_AND_CLIENT_ID = COLUMN_LOGIN + " = ? AND " + COLUMN_CLIENT_ID + " = ?";

  public static final String SELECT_BY_LOGIN = COLUMN_LOGIN + " = ?";

  public static final String SELECT_BY_TOKEN = COLUMN_TOKEN + " = ?";

  public final Context context;

  //----------------------------------------------------------------------------------------------------------------------------------------------

  public LocalSettings(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context = context;
  }

  //----------------------------------------------------------------------------------------------------------------------------------------------

  public long getTokenCount() {
    if (databaseExists()) {
      SQLiteDatabase db = getReadableDatabase();
      // Counts every row in the table, across all logins and client ids.
      return DatabaseUtils.queryNumEntries(db, TABLE_NAME);
    } else {
      return 0L;
    }
  }

  public DomikEnvironment getClientToken(String accountName, String decryptedClientId) {
    Logger.debug("getClientToken: accountName=" + accountName + " decryptedClientId=" + decryptedClientId);
    if (!databaseExists()) {
      return null;
    }

    SQLiteDatabase db = getReadableDatabase();
    Cursor             cursor = db.query(
      TABLE_NAME,
      TOKEN_PROJECTION,
      SELECT_BY_LOGIN_AND_CLIENT_ID,
      new String[] { accountName, decryptedClientId },
      null,
      null,
      null
    );

    try {
      // Only the first matching row is used, and with no ORDER BY the pick among duplicate login
      // and client id pairs is up to SQLite.
      if (cursor.moveToNext()) {
        final int tokenIndex = cursor.getColumnIndexOrThrow(COLUMN_TOKEN);
        String clientToken = cursor.getString(tokenIndex);
        // The client id comes from the argument, since the row was already filtered by it and only
        // the token column was fetched.
        DomikEnvironment token = DomikEnvironment.Factory.create(clientToken, decryptedClientId);
        Logger.debug("getClientToken: got token " + token);
        return token;
      } else {
        Logger.debug("getClientToken: no token");
        return null;
      }
    } finally {
      // Closing in finally covers both returns and an exception from getColumnIndexOrThrow.
      cursor.close();
    }
  }

  public void dropClientTokenByAccountName(String accountName) {
    Logger.debug("dropClientTokenByAccountName: accountName=" + accountName);
    if (!databaseExists()) {
      return;
    }

    SQLiteDatabase db = getWritableDatabase();
    // Removes the rows for every client id under this login; rows is 0 when nothing matched.
    int            rows = db.delete(
      TABLE_NAME,
      SELECT_BY_LOGIN,
      new String[] { accountName }
    );
    Logger.debug("dropClientTokenByAccountName: rows=" + rows);
  }

  public void dropClientTokenByTokenValue(String clientToken) {
    // Only the method name is logged, so the token value is not written out.
    Logger.debug("dropClientTokenByTokenValue");
    if (!databaseExists()) {
      return;
    }

    SQLiteDatabase db = getWritableDatabase();
    // Deletes every row holding this token, whatever its login.
    int rows = db.delete(
      TABLE_NAME,
      SELECT_BY_TOKEN,
      new String[] { clientToken }
    );
    Logger.debug("dropClientTokenByTokenValue: rows=" + rows);
  }

  public DomikEnvironment getClientTokenByLogin(String accountName) {
    Logger.debug("getClientToken: accountName=" + accountName);
    if (!databaseExists()) {
      return null;
    }

    SQLiteDatabase db = getReadableDatabase();
    Cursor             cursor = db.query(
      TABLE_NAME,
      new String[] { COLUMN_TOKEN, COLUMN_CLIENT_ID },
      SELECT_BY_LOGIN,
      new String[] { accountName },
      null,
      null,
      null
    );

    try {
      // Takes the first row for the login; its client id is read from the row because the query
      // filtered on login alone.
      if (cursor.moveToNext()) {
        final int tokenIndex = cursor.getColumnIndexOrThrow(COLUMN_TOKEN);
        final int clientIdIndex = cursor.getColumnIndexOrThrow(COLUMN_CLIENT_ID);
        String clientToken = cursor.getString(tokenIndex);
        String clientId = cursor.getString(clientIdIndex);
        DomikEnvironment token = DomikEnvironment.Factory.create(clientToken, clientId);
        Logger.debug("getClientToken: got token " + token);
        return token;
      } else {
        Logger.debug("getClientToken: no token");
        return null;
      }
    } finally {
      cursor.close();
    }
  }

  private boolean databaseExists() {
    // Only tests the file on disk, so the checks above never open or create the database.
    final File databaseFilePath = context.getDatabasePath(DATABASE_NAME);
    return databaseFilePath.exists();
  }

  //----------------------------------------------------------------------------------------------------------------------------------------------
  
  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  /**
   * Left empty, so opening a file with a lower version runs no schema change.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

}
