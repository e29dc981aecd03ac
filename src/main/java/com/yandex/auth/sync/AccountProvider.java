/*
 * Read-only content provider that gives other apps the signed-in accounts, this app's package name
 * and an auth library version, each as a cursor. onCreate must run first: it stores the Context
 * and builds the shared static UriMatcher for an authority derived from the package name. Each
 * query lazily fetches the account storage and error tracker from the process DI component,
 * matches the URI to one of five path codes and builds a MatrixCursor in memory. Insert, update,
 * delete and getType all throw UnsupportedOperationException.
 */
package com.yandex.auth.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.util.AppMetaUtils;

import java.util.Locale;

import app.util.CommonUtils;

public abstract class AccountProvider extends ContentProvider {

  /**
   * Codes the matcher returns for the paths below, and query switches on them; any other URI
   * matches UriMatcher.NO_MATCH (-1) and falls to the default branch.
   */
  public static final int URI_CODE_ACCOUNT = 0;

  public static final int URI_CODE_ACCOUNT_EXTENDED = 1;

  public static final int URI_CODE_PACKAGE = 2;

  public static final int URI_CODE_LIB = 3;

  public static final int URI_CODE_RETAIL = 4;

  /**
   * Only build type the lib query reports; no other value is ever written.
   */
  public static final int BUILD_TYPE_RELEASE = 1;

  public static final String NAME = "name";

  public static final String XTOKEN = "xtoken";

  public static final String TYPE = "type";

  public static final String AFFINITY = "affinity";

  public static final String EXTRA_DATA = "extra_data";

  public static final String BUILD_TYPE = "build_type";

  public static final String URI_FRAGMENT_ACCOUNT = "account";

  public static final String URI_FRAGMENT_ACCOUNT_EXTENDED = "account_extended";

  public static final String URI_FRAGMENT_PACKAGE = "package";

  public static final String URI_FRAGMENT_LIB = "lib";

  public static final String URI_FRAGMENT_RETAIL = "retail";

  /**
   * The positional %1$s takes the package name, so the authority depends on the app the provider
   * runs in.
   */
  public static final String AUTHORITY_TEMPLATE = "com.yandex.auth.%1$s.YandexAccountProvider";

  /**
   * Columns of the plain account query. queryAccounts compares a projection to this array by
   * reference, so only this exact instance selects the fixed three-value rows.
   */
  public static final String[] DEFAULT_DB_COMPATIBILITY_PROJECTION = {
    NAME,
    XTOKEN,
    TYPE
  };

  /**
   * Used when a caller passes a null projection to the extended path.
   */
  public static final String[] EXTENDED_DB_COMPATIBILITY_PROJECTION = {
    NAME,
    XTOKEN,
    TYPE,
    AFFINITY,
    EXTRA_DATA
  };

  /**
   * Static, so every provider instance in the process shares the matcher built by the latest
   * onCreate; volatile makes that new instance visible to query threads.
   */
  public static volatile UriMatcher matcher;

  public Context context;

  /**
   * Set once the DI lookups have run, so later queries on this instance reuse the same storage and
   * tracker.
   */
  public boolean injected;
  public AccountStorage accountsRetriever;
  public AccountContext analyticsTrackerWrapper;

  /**
   * For package "com.example.app" this yields
   * "com.yandex.auth.com.example.app.YandexAccountProvider"; Locale.US keeps the formatting
   * independent of the device locale.
   */
  public static String getAccountProviderAuthority(String packageName) {
    return String.format(Locale.US, AUTHORITY_TEMPLATE, packageName);
  }

  private void initializeMatcher(String authority) {
    Logger.logDebug("Initialize matcher with authority: " + authority);
    matcher = new UriMatcher(UriMatcher.NO_MATCH);
    matcher.addURI(authority, URI_FRAGMENT_ACCOUNT, URI_CODE_ACCOUNT);
    matcher.addURI(authority, URI_FRAGMENT_ACCOUNT_EXTENDED, URI_CODE_ACCOUNT_EXTENDED);
    matcher.addURI(authority, URI_FRAGMENT_PACKAGE, URI_CODE_PACKAGE);
    matcher.addURI(authority, URI_FRAGMENT_LIB, URI_CODE_LIB);
    matcher.addURI(authority, URI_FRAGMENT_RETAIL, URI_CODE_RETAIL);
  }

  private void injectSelf() {
    if (injected) {
      return;
    }
    PassportProcessComponent component = DaggerWrapper.getComponent();
    accountsRetriever = component.getAccountsRetriever();
    analyticsTrackerWrapper = component.getAnalyticsTrackerWrapper();
    injected = true;
  }

  private void logQueryInfo(Uri uri) {
    Logger.logDebug();
  }

  private Cursor queryAccounts(String[] projection) {
    // Reference check: true only for the constant passed by the plain account path; any other
    // array, even one holding the same names, takes the named-column branch.
    boolean returnFullData = projection == DEFAULT_DB_COMPATIBILITY_PROJECTION;
    MatrixCursor result = new MatrixCursor(projection);

    try {
      for (MasterAccount account : accountsRetriever.retrieveAccounts().getMasterAccounts()) {
        // The cast expects each master account's kind to be an AccountRow; any other kind throws
        // ClassCastException, which the catch below handles.
        AccountRow row = (AccountRow) account.getAccountKind();
        if (returnFullData) {
          // addRow fills values by position, so their order must match NAME, XTOKEN, TYPE.
          result.addRow(new Object[] {row.getName(), row.getMasterTokenValue(), row.getLegacyAccountType()});
        } else {
          // RowBuilder.add by name writes only columns that exist in the projection and skips the
          // rest, so a caller asking for [name, affinity] gets just those two; projection columns
          // outside these five stay null.
          result.newRow()
            .add(NAME, row.getName())
            .add(XTOKEN, row.getMasterTokenValue())
            .add(TYPE, row.getLegacyAccountType())
            .add(AFFINITY, row.getLegacyAffinity())
            .add(EXTRA_DATA, row.getLegacyExtraDataBody());
        }
      }
    } catch (Exception e) {
      // Any failure ends the loop, but the cursor is still returned holding the rows added before
      // it, possibly none.
      Logger.logError("Failed to retrieve accounts from system", e);
      analyticsTrackerWrapper.postError(e);
    }
    return result;
  }

  /**
   * Single-row cursor: the name column carries the float version read from the package metadata,
   * and build_type is always 1.
   */
  private Cursor queryLibVersion() {
    MatrixCursor cursor = new MatrixCursor(new String[] {NAME, BUILD_TYPE});
    PackageManager packageManager = context.getPackageManager();
    float version = AppMetaUtils.getAuthVersion(packageManager, context.getPackageName());
    Logger.logDebug("version: " + version + " type: " + BUILD_TYPE_RELEASE);
    cursor.addRow(new Object[] {version, BUILD_TYPE_RELEASE});
    return cursor;
  }

  private Cursor queryPackage() {
    MatrixCursor cursor = new MatrixCursor(new String[] {NAME});
    cursor.addRow(new Object[] { context.getPackageName() });

    return cursor;
  }

  @Override
  public int delete(Uri uri, String s, String[] strings) {
    throw new UnsupportedOperationException("Attempt to delete " + s + " values from " + uri);
  }

  @Override
  public String getType(Uri uri) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Uri insert(Uri uri, ContentValues contentValues) {
    throw new UnsupportedOperationException(
      "Attempt to insert values " + contentValues + " into " + uri);
  }

  @Override
  public boolean onCreate() {
    Logger.logDebug("Start onCreate()");

    context = getContext();
    // Without a Context the authority cannot be built, so provider startup fails outright instead
    // of leaving the matcher unset.
    if (context == null) {
      throw new RuntimeException("There's no context inside provider");
    }

    String authority = getAccountProviderAuthority(context.getPackageName());
    initializeMatcher(authority);
    Logger.logDebug("Finish onCreate()");
    return true;
  }

  @Override
  public Cursor query(
      Uri uri,
      String[] projection,
      String selection,
      String[] selectionArgs,
      String sortOrder) {
    // Injection runs here, not in onCreate, so the DI component is looked up only when the first
    // query arrives.
    injectSelf();
    logQueryInfo(uri);

    // A null projection means all five extended columns.
    projection =
      projection == null
        ? EXTENDED_DB_COMPATIBILITY_PROJECTION
        : projection;

    switch (matcher.match(uri)) {
      case URI_CODE_ACCOUNT:
        // The plain account path ignores the caller's projection and always returns name, xtoken
        // and type.
        return queryAccounts(DEFAULT_DB_COMPATIBILITY_PROJECTION);
      case URI_CODE_ACCOUNT_EXTENDED:
        return queryAccounts(projection);
      case URI_CODE_LIB:
        return queryLibVersion();
      // The retail path is recognised but answered with null, just like an unknown URI.
      case URI_CODE_RETAIL:
        CommonUtils.logMessage("Ignoring uri: ", uri);
        return null;
      case URI_CODE_PACKAGE:
        return queryPackage();
      default:
        Logger.logError("Unknown uri: " + uri);
        return null;
    }
  }

  @Override
  public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {

    throw new UnsupportedOperationException(
      "Attempt to update " + s + "("+ (strings == null ? null : strings) +")");
  }
}
