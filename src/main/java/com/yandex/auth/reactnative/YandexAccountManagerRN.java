/*
 * Connects a React Native JavaScript caller to a Passport account API on Android. Before any React
 * method runs, the host must supply the shared API, filter and theme through the static configure,
 * and must report the current activity through onActivityResumed. The constructor records the
 * module as a static singleton so the background task can reach it. The show and
 * showAutoLoginDialog flows start an activity and store their callback in onAuth or onAutoLogin;
 * they finish only when the host forwards onActivityResult. Every other method calls the API
 * directly and answers its callback as (error, result).
 */
package com.yandex.auth.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.core.util.Pair;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportAutoLoginMode;
import com.yandex.passport.api.PassportAutoLoginProperties;
import com.yandex.passport.api.PassportEnvironment;
import com.yandex.passport.api.PassportFilter;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.api.PassportTaskId;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.PassportToken;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.api.exception.PassportException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class YandexAccountManagerRN extends ReactContextBaseJavaModule {

  private static final String TAG = YandexAccountManagerRN.class.getSimpleName();
  private static final int LOGIN_ACTIVITY_REQUEST_CODE = 2013;
  private static final int AUTOLOGIN_REQUEST_CODE = 2014;
  private static final String USER_CONFIRMED = "userConfirmed";

  /**
   * Each construction overwrites this, so the most recently built module is the one that activity
   * results and GetPassportAccount report to.
   */
  private static YandexAccountManagerRN instance = null;
  /**
   * The reference is weak, so a destroyed activity can still be collected; get() may then return
   * null, which show and showAutoLoginDialog check for.
   */
  private static WeakReference<Activity> activityReference = new WeakReference<>(null);
  /**
   * Stays null until the static configure runs; every API call below dereferences it without a
   * check.
   */
  private static PassportApi passportApi;
  private static PassportFilter passportFilter;
  private static PassportTheme passportTheme;

  /**
   * Cache filled by setAccount and cleared by logout; while it is set, currentAccount answers from
   * it without contacting the API.
   */
  private CurrentAccountWrapper account = null;

  /**
   * Set by show and read by the login result paths; until show runs, those results are dropped
   * silently.
   */
  private Callback onAuth = null;
  private Callback onAutoLogin = null;

  public YandexAccountManagerRN(ReactApplicationContext context) {
    super(context);
    instance = this;
  }

  public static YandexAccountManagerRN getInstance() {
    return instance;
  }

  /**
   * The filter and theme given here feed every properties builder in this class.
   */
  public static void configure(PassportApi _passportApi, PassportFilter _passportFilter, PassportTheme _passportTheme) {
    passportApi = _passportApi;
    passportFilter = _passportFilter;
    passportTheme = _passportTheme;
  }

  public static void onActivityResumed(Activity activity) {
    activityReference = new WeakReference<>(activity);
  }

  /**
   * Only works if the host activity forwards its results here; request codes other than the two
   * below are ignored.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    switch (requestCode) {
      case LOGIN_ACTIVITY_REQUEST_CODE:
        if (resultCode == Activity.RESULT_OK) {
          processLoginResult(data);
        } else if (resultCode == 3) {
          // Result code returned when the user chose Sberbank ID
          processSberbankIdLoginResult(data);
        } else {
          reportError("user cancelled");
        }
        break;

      case AUTOLOGIN_REQUEST_CODE:
        // Any result other than RESULT_OK, cancellation included, is reported as an unconfirmed
        // result, not as an error.
        processAutoLoginResult(resultCode == Activity.RESULT_OK);
        break;
    }
  }

  private void processLoginResult(Intent data) {
    final Bundle resultBundle = data.getExtras();
    if (resultBundle == null) {
      if (onAuth != null) {
        onAuth.invoke("bundle is null", null);
      }
      return;
    }
    // Only the uid is read here; the account and token lookups run on the AsyncTask's background
    // thread, and the answer arrives later through GetPassportAccount.onPostExecute.
    PassportUid uid = Passport.createPassportLoginResult(data).getUid();
    new GetPassportAccount().execute(uid);
  }

  private void processSberbankIdLoginResult(Intent data) {
    if (onAuth == null) return;
    // The JavaScript side receives {taskId: ...} instead of account fields, and nothing is cached.
    String taskId = PassportTaskId.Factory.from(data).getValue();
    TaskIdWrapper sberbankIdData = new TaskIdWrapper(taskId);
    onAuth.invoke(null, sberbankIdData.asReactNativeMap());
  }

  private void reportResult(CurrentAccountWrapper account) {
    if (onAuth != null) {
      onAuth.invoke(null, account.asReactNativeMap());
    }
  }

  private CurrentAccountWrapper setAccount(PassportAccount account, PassportToken accessToken) throws PassportException {
    // The chained assignment caches the wrapper before setCurrentAccount runs, so if that call
    // throws, this.account already holds the new account.
    CurrentAccountWrapper accountWrapper = this.account = new CurrentAccountWrapper(
        String.valueOf(account.getUid().getValue()),
        account.getAvatarUrl(),
        account.getPrimaryDisplayName(),
        accessToken.getValue(),
        getAuthType(account.getUid().getEnvironment()),
        account.getNativeDefaultEmail());
    passportApi.setCurrentAccount(account.getUid());
    return accountWrapper;
  }

  private void reportError(String msg) {
    if (onAuth != null) {
      onAuth.invoke(msg, null);
    }
  }

  /**
   * Production, testing and RC environments map to "yandex", the two team environments map to
   * "team", and any other environment maps to null; the wrapper then stores null under authType.
   */
  private String getAuthType(PassportEnvironment uidEnv) {
    if (uidEnv == Passport.PASSPORT_ENVIRONMENT_PRODUCTION ||
        uidEnv == Passport.PASSPORT_ENVIRONMENT_TESTING ||
        uidEnv == Passport.PASSPORT_ENVIRONMENT_RC) {
      return "yandex";
    } else if (uidEnv == Passport.PASSPORT_ENVIRONMENT_TEAM_PRODUCTION ||
        uidEnv == Passport.PASSPORT_ENVIRONMENT_TEAM_TESTING) {
      return "team";
    } else return null;
  }

  private void processAutoLoginResult(boolean userConfirmed) {
    if (onAutoLogin == null) {
      Log.d(TAG, "processAutoLoginResult: onAutoLogin is null");
      return;
    }
    WritableNativeMap resultMap = new WritableNativeMap();
    // The flag is sent as the string "true" or "false", not as a boolean.
    if (userConfirmed) {
      resultMap.putString(USER_CONFIRMED, "true");
    } else {
      resultMap.putString(USER_CONFIRMED, "false");
    }
    onAutoLogin.invoke(null, resultMap);
  }

  @ReactMethod
  public void currentAccount(Callback success) {
    if (account != null) {
      // A cached account is returned with the token it was cached with, and no refresh happens.
      success.invoke(null, account.asReactNativeMap());
    } else {
      try {
        PassportAccount account = passportApi.getCurrentAccount();
        if (account != null) {
          success.invoke(null, setAccount(account, passportApi.getToken(account.getUid())).asReactNativeMap());
        } else {
          success.invoke("No account", null);
        }
      } catch (PassportException e) {
        Log.w(TAG, e);
        success.invoke(e.getMessage(), null);
        logout();
      } catch (PassportIOException e) {
        Log.w(TAG, e);
        success.invoke(e.getMessage(), null);
      }
    }
  }

  @ReactMethod
  public void configure(ReadableMap properties) {
  }

  @ReactMethod
  public void show(final Callback success) {
    Activity activity = activityReference.get();
    if (activity == null) {
      success.invoke("Activity must be set to sign in", null);
      return;
    }

    PassportLoginProperties properties = Passport
        .createPassportLoginPropertiesBuilder()
        .setFilter(passportFilter)
        .setTheme(passportTheme)
        .build();

    Intent intent = passportApi.createLoginIntent(activity, properties);
    activity.startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
    // The callback is kept so that onActivityResult can answer it once the login activity returns.
    onAuth = success;
  }

  @ReactMethod
  public void hide() {
    // no-op
  }

  @ReactMethod
  public void invalidateToken(String accessToken, final Callback success) {
    // Only PassportRuntimeUnknownException is caught here; any other exception propagates to the
    // caller.
    try {
      passportApi.dropToken(accessToken);
      success.invoke(null, "Success");
    } catch (PassportRuntimeUnknownException e) {
      success.invoke(e.getMessage(), null);
    }
  }

  @ReactMethod
  public void logout() {
    // The cache is cleared first, so even if the API call below fails, the next currentAccount
    // call queries the API again.
    account = null;
    try {
      PassportAccount currentAcc = passportApi.getCurrentAccount();
      if (currentAcc != null) {
        passportApi.logout(currentAcc.getUid());
      }
    } catch (PassportException e) {
      Log.w(TAG, e);
    }
  }

  @ReactMethod
  public void tryAutoLogin(Boolean oneAccount, Callback callback) {
    // oneAccount true selects EXACTLY_ONE_ACCOUNT and false selects ONE_OR_MORE_ACCOUNT; unboxing
    // a null Boolean throws NullPointerException.
    PassportAutoLoginProperties properties = Passport
        .createPassportAutoLoginPropertiesBuilder()
        .setFilter(passportFilter)
        .setTheme(passportTheme)
        .setMode(oneAccount ? PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT : PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT)
        .build();
    try {
      PassportAccount acc = passportApi.tryAutoLogin(properties);
      // A successful auto login is cached and made current through setAccount, exactly as an
      // interactive login is.
      callback.invoke(null, setAccount(acc, passportApi.getToken(acc.getUid())).asReactNativeMap());
    } catch (PassportException e) {
      Log.w(TAG, e);
      callback.invoke(e.getMessage(), null);
    } catch (PassportIOException e) {
      Log.w(TAG, e);
      callback.invoke(e.getMessage(), null);
    }
  }

  @ReactMethod
  public void showAutoLoginDialog(String uid, Callback success) {
    Activity activity = activityReference.get();
    if (activity == null) {
      success.invoke("activity is null", null);
      return;
    }
    // The callback is stored before the uid is validated; an invalid uid answers it directly and
    // no activity is started.
    onAutoLogin = success;
    final long uidValue;
    try {
      // For example, "12345" parses, while "abc", "" and null each throw NumberFormatException and
      // produce "invalid uid".
      uidValue = Long.valueOf(uid);
    } catch (NumberFormatException e) {
      success.invoke("invalid uid", null);
      return;
    }
    PassportUid passportUid = PassportUid.Factory.from(uidValue);
    // No mode is set on this builder, unlike the one in tryAutoLogin, so the library default
    // applies.
    PassportAutoLoginProperties properties = Passport
        .createPassportAutoLoginPropertiesBuilder()
        .setFilter(passportFilter)
        .setTheme(passportTheme)
        .build();
    Intent intent = passportApi.createAutoLoginIntent(activity, passportUid, properties);
    activity.startActivityForResult(intent, AUTOLOGIN_REQUEST_CODE);
  }

  @ReactMethod
  public void updateOAuthToken(Callback success) {
    PassportAutoLoginProperties properties = Passport
        .createPassportAutoLoginPropertiesBuilder()
        .setFilter(passportFilter)
        .setTheme(passportTheme)
        .setMode(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT)
        .build();
    try {
      PassportAccount acc = passportApi.tryAutoLogin(properties);
      // The current token is fetched and dropped, and the second getToken call then supplies a
      // fresh token, which is cached and returned.
      String token = passportApi.getToken(acc.getUid()).getValue();
      passportApi.dropToken(token);
      success.invoke(null, setAccount(acc, passportApi.getToken(acc.getUid())).asReactNativeMap());
    } catch (PassportException e) {
      success.invoke(e.getMessage(), null);
    } catch (PassportIOException e) {
      success.invoke(e.getMessage(), null);
    }
  }

  @ReactMethod
  public void getAuthCookieURL(final Callback success) {
    try {
      PassportAccount account = passportApi.getCurrentAccount();
      if (account == null) {
        success.invoke("No account", null);
        return;
      }
      // The host is built from the library's own URL format and default top-level domain.
      String yandexHost = String.format(PassportUrlBuilder.HOST_URL_FORMAT, PassportUrlBuilder.DEFAULT_TLD);
      success.invoke(null, passportApi.getAuthorizationUrl(account.getUid(), yandexHost, PassportUrlBuilder.DEFAULT_TLD, null));
    } catch (PassportException e) {
      Log.w(TAG, e);
      success.invoke(e.getMessage(), null);
    } catch (PassportIOException e) {
      Log.w(TAG, e);
      success.invoke(e.getMessage(), null);
    }
  }

  @Override
  public String getName() {
    // This is the name under which JavaScript looks up the module.
    return "AccountManagerReactNative";
  }

  /**
   * Holds account fields as strings for the bridge; defaultEmail is left out when it is null, but
   * other null values are stored under their keys.
   */
  public static class CurrentAccountWrapper {
    private final Map<String, String> fields = new HashMap<>();

    CurrentAccountWrapper(String uid,
                          String avatarURL,
                          String displayName,
                          String accessToken,
                          String authType,
                          String defaultEmail) {
      fields.put("uid", uid);
      fields.put("avatarURL", avatarURL);
      fields.put("displayName", displayName);
      fields.put("accessToken", accessToken);
      fields.put("authType", authType);
      if (defaultEmail != null) {
        fields.put("defaultEmail", defaultEmail);
      }
    }

    /**
     * A new WritableNativeMap is built on each call, so the same cached wrapper can be reported
     * any number of times.
     */
    ReadableMap asReactNativeMap() {
      WritableNativeMap rv = new WritableNativeMap();
      for (String key : fields.keySet()) {
        rv.putString(key, fields.get(key));
      }
      return rv;
    }
  }

  /**
   * Carries only the task id, in the same string-map form the bridge expects.
   */
  public static class TaskIdWrapper {
    private final Map<String, String> fields = new HashMap<>();

    TaskIdWrapper(String id) {
      fields.put("taskId", id);
    }

    ReadableMap asReactNativeMap() {
      WritableNativeMap rv = new WritableNativeMap();
      for (String key : fields.keySet()) {
        rv.putString(key, fields.get(key));
      }
      return rv;
    }
  }

  /**
   * An AsyncTask has a single result type, so the task returns either a Pair or the caught
   * exception as an Object, and onPostExecute tells them apart with instanceof.
   */
  private static class GetPassportAccount extends AsyncTask<PassportUid, Void, Object> {

    @Override
    protected Object doInBackground(PassportUid... passportUids) {
      PassportUid uid = passportUids[0];
      try {
        PassportAccount account = passportApi.getAccount(uid);
        PassportToken accessToken = passportApi.getToken(uid);
        return Pair.create(account, accessToken);
      } catch (PassportException e) {
        Log.e(TAG, "Error getting account for uid " + uid, e);
        return e;
      } catch (PassportIOException e) {
        Log.e(TAG, "Error getting account for uid " + uid, e);
        return e;
      }
    }

    @Override
    protected void onPostExecute(Object result) {
      // The task is static and holds no reference to the module, so it looks up the current
      // singleton and gives up if no module has been constructed.
      YandexAccountManagerRN instance = YandexAccountManagerRN.getInstance();
      if (instance == null) {
        Log.e(TAG, "onPostExecute: getInstance() is null");
        return;
      }
      if (result instanceof Pair) {
        //noinspection unchecked
        Pair<PassportAccount, PassportToken> pair =
            (Pair<PassportAccount, PassportToken>) result;
        try {
          // setAccount runs here on the main thread, and any PassportException it throws is
          // reported to onAuth as an error message.
          CurrentAccountWrapper account = instance.setAccount(pair.first, pair.second);
          instance.reportResult(account);
        } catch (PassportException e) {
          Log.w(TAG, e);
          instance.reportError(e.getMessage());
        }
      } else if (result instanceof PassportException) {
        instance.reportError(((PassportException) result).getMessage());
      } else if (result instanceof PassportIOException) {
        instance.reportError(((PassportIOException) result).getMessage());
      }
    }
  }
}
