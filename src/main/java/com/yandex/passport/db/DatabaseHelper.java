/*
 * Keeps the library's small settings in SharedPreferences: which account is current (by uid, or by
 * name as older versions stored it), the per-account auto-login switch, the smartlock auto-login
 * switch, the app version the SSO migration last ran for, which accounts logout marked used (kept
 * out of auto login), the times of recent forced syncs per account and each account's last action.
 */
package com.yandex.passport.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.passport.internal.Uid;
import com.yandex.passport.sso.AccountAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseHelper {
  public static final String PREFERENCES_NAME = "passport_preferences";

  public static final String KEY_CURRENT_ACCOUNT_UID = "current_account_uid";
  public static final String KEY_CURRENT_ACCOUNT_NAME = "current_account_name";
  public static final String KEY_AUTO_LOGIN_DISABLED_PREFIX = "auto_login_disabled_";
  public static final String KEY_SMARTLOCK_AUTO_LOGIN_DISABLED = "smartlock_auto_login_disabled";
  public static final String KEY_MIGRATED_VERSION = "migrated_version";
  public static final String KEY_ACCOUNT_USED_PREFIX = "account_used_";
  public static final String KEY_ACCOUNTS_USED = "accounts_used";
  public static final String KEY_SYNC_TIMESTAMPS_PREFIX = "sync_timestamps_";
  public static final String KEY_LAST_ACTION_PREFIX = "last_action_";

  public final SharedPreferences preferences;

  public DatabaseHelper(Context context) {
    this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public Uid getCurrentUid() {
    final String serializedUid = preferences.getString(KEY_CURRENT_ACCOUNT_UID, null);
    return serializedUid != null ? Uid.parse(serializedUid) : null;
  }

  public String getCurrentAccountName() {
    return preferences.getString(KEY_CURRENT_ACCOUNT_NAME, null);
  }

  /**
   * The uid replaces a name stored by an older version.
   */
  public void setCurrentUid(Uid uid) {
    preferences.edit()
      .putString(KEY_CURRENT_ACCOUNT_UID, uid.serialize())
      .remove(KEY_CURRENT_ACCOUNT_NAME)
      .apply();
  }

  public void clearCurrentUid() {
    preferences.edit()
      .remove(KEY_CURRENT_ACCOUNT_UID)
      .remove(KEY_CURRENT_ACCOUNT_NAME)
      .apply();
  }

  /**
   * An account is active, that is allowed to log in automatically, until that is switched off.
   */
  public boolean isActive(Uid uid) {
    return !preferences.getBoolean(KEY_AUTO_LOGIN_DISABLED_PREFIX + uid.serialize(), false);
  }

  public void setAutoLoginAllowed(Uid uid, boolean allowed) {
    preferences.edit().putBoolean(KEY_AUTO_LOGIN_DISABLED_PREFIX + uid.serialize(), !allowed).apply();
  }

  public boolean isSmartlockAutoLoginDisabled() {
    return preferences.getBoolean(KEY_SMARTLOCK_AUTO_LOGIN_DISABLED, false);
  }

  public void setSmartlockAutoLoginDisabled(boolean disabled) {
    preferences.edit().putBoolean(KEY_SMARTLOCK_AUTO_LOGIN_DISABLED, disabled).apply();
  }

  /**
   * 0 until a migration has run.
   */
  public int getMigratedVersion() {
    return preferences.getInt(KEY_MIGRATED_VERSION, 0);
  }

  public void setMigratedVersion(int version) {
    preferences.edit().putInt(KEY_MIGRATED_VERSION, version).apply();
  }

  /**
   * An account marked used (as every account is on logout) is left out of auto login.
   */
  public boolean isExcluded(Uid uid) {
    return preferences.getBoolean(KEY_ACCOUNT_USED_PREFIX + uid.serialize(), false);
  }

  public void markAccountUsed(Uid uid, boolean used) {
    preferences.edit().putBoolean(KEY_ACCOUNT_USED_PREFIX + uid.serialize(), used).apply();
  }

  public void setAccountsUsed(boolean used) {
    preferences.edit().putBoolean(KEY_ACCOUNTS_USED, used).apply();
  }

  /**
   * The times (milliseconds) of an account's recent forced syncs, kept as one comma-separated value.
   */
  public List<Long> getSyncTimestamps(Uid uid) {
    List<Long> timestamps = new ArrayList<>();
    String stored = preferences.getString(KEY_SYNC_TIMESTAMPS_PREFIX + uid.serialize(), "");
    for (String timestamp : stored.split(",")) {
      if (!timestamp.isEmpty()) {
        timestamps.add(Long.parseLong(timestamp));
      }
    }
    return timestamps;
  }

  public void setSyncTimestamps(Uid uid, List<Long> timestamps) {
    StringBuilder stored = new StringBuilder();
    for (Long timestamp : timestamps) {
      if (stored.length() > 0) {
        stored.append(',');
      }
      stored.append(timestamp);
    }
    preferences.edit().putString(KEY_SYNC_TIMESTAMPS_PREFIX + uid.serialize(), stored.toString()).apply();
  }

  /**
   * Saved as "<action>:<timestamp>:<local timestamp>" under the account's uid.
   */
  public void setLastAction(AccountAction action) {
    preferences.edit()
      .putString(KEY_LAST_ACTION_PREFIX + action.getUid().serialize(),
        action.getLastAction().name() + ":" + action.getTimestamp() + ":" + action.getLocalTimestamp())
      .apply();
  }

  /**
   * Every saved last action; an entry that does not parse is skipped.
   */
  public List<AccountAction> getLastActions() {
    List<AccountAction> actions = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      if (entry.getKey().startsWith(KEY_LAST_ACTION_PREFIX) && entry.getValue() instanceof String) {
        String[] parts = ((String) entry.getValue()).split(":");
        try {
          AccountAction action = AccountAction.create(entry.getKey().substring(KEY_LAST_ACTION_PREFIX.length()),
            Integer.parseInt(parts[1]), parts[0], Long.parseLong(parts[2]));
          if (action != null) {
            actions.add(action);
          }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
          // not a saved action
        }
      }
    }
    return actions;
  }
}
