package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.net.Uri;

import com.yandex.passport.api.Passport;
import com.yandex.passport.api.internal.PassportInternalApi;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.DomikEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import localserver.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The account module (AccountManagerReactNative) as the bundle calls it, through the account library's provider. It
 * shares AccountStandInTest's sandbox (see there), as it reaches the account stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class AccountModuleTest {
  private final AppHost host = new AppHost();

  @Test
  public void theAccountModuleAnswersThroughTheAccountLibrary() throws Exception {
    host.startPassportProcess();
    assertEquals(new JSONArray().put("No account").put(JSONObject.NULL),
        host.call("AccountManagerReactNative", "currentAccount"));

    // An account signed in before, with its token kept by the library.
    String info = "{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,\"avatar_url\":\"\"}";
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        "first.user", "master-42", "1:42", info, "1500:etag", null, null).getAccountKind());
    new PreferenceStorage(host.application).putClientToken(Uid.fromValue(42),
        DomikEnvironment.create("token-42", host.application.getString(R.string.passport_client_id)));
    Passport.createPassportApi(host.application).setCurrentAccount(PassportUid.Factory.from(42));

    JSONArray current = (JSONArray) host.call("AccountManagerReactNative", "currentAccount");
    assertTrue(current.isNull(0));
    JSONObject account = current.getJSONObject(1);
    assertEquals("42", account.getString("uid"));
    assertEquals("First User", account.getString("displayName"));
    assertEquals("token-42", account.getString("accessToken"));
    assertEquals("yandex", account.getString("authType"));

    assertEquals(new JSONArray().put(JSONObject.NULL).put("Success"),
        host.call("AccountManagerReactNative", "invalidateToken", "token-42"));
    assertEquals(null, new PreferenceStorage(host.application).getClientToken(
        Uid.fromValue(42), host.application.getString(R.string.passport_client_id)));

    host.call("AccountManagerReactNative", "logout");
    assertEquals(new JSONArray().put("No account").put(JSONObject.NULL),
        host.call("AccountManagerReactNative", "currentAccount"));
  }

  @Test
  public void theLoginScreensResultsComeBackThroughTheActivity() throws Exception {
    host.startPassportProcess();
    ShadowActivity activity = shadowOf(host.resumeActivity());

    CompletableFuture<Object> login = host.react.callFunction("AccountManagerReactNative", "show", new JSONArray());
    ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
    assertEquals(2013, started.requestCode);
    activity.receiveResult(started.intent, Activity.RESULT_CANCELED, null);

    assertEquals(new JSONArray().put("user cancelled").put(JSONObject.NULL), login.get(0, TimeUnit.SECONDS));

    CompletableFuture<Object> dialog = host.react.callFunction("AccountManagerReactNative", "showAutoLoginDialog",
        new JSONArray().put("42"));
    started = activity.getNextStartedActivityForResult();
    assertEquals(2014, started.requestCode);
    activity.receiveResult(started.intent, Activity.RESULT_OK, null);

    assertEquals("[null,{\"userConfirmed\":\"true\"}]", dialog.get(0, TimeUnit.SECONDS).toString());
  }

  @Test
  public void aPasswordLoginIsWhatAutoLoginFindsUntilLogout() throws Exception {
    try (AccountServer server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"),
        "courier".toCharArray())) {
      // A phonish account, as the app's filter asks for.
      server.addAccount(71, "phne-71", "secret", "master-71", new JSONObject(
          "{\"uid\":71,\"display_name\":\"Courier\",\"primary_alias_type\":10,\"avatar_url\":\"\"}"));
      host.resumeActivity();
      host.startPassportProcess();
      PassportInternalApi api = (PassportInternalApi) Passport.createPassportApi(host.application);

      assertThrows(PassportRuntimeUnknownException.class, () -> api.authorizeByUserCredentials(
          new UserCredentials(Environment.PRODUCTION, "phne-71", "wrong")));
      assertEquals(new JSONArray().put("Accounts for auto login with provided filter not found").put(JSONObject.NULL),
          host.call("AccountManagerReactNative", "tryAutoLogin", true));

      assertEquals(71, api.authorizeByUserCredentials(
          new UserCredentials(Environment.PRODUCTION, "phne-71", "secret")).getUid().getValue());

      JSONArray autoLogin = (JSONArray) host.call("AccountManagerReactNative", "tryAutoLogin", true);
      assertTrue(autoLogin.isNull(0));
      assertEquals("71", autoLogin.getJSONObject(1).getString("uid"));
      String token = autoLogin.getJSONObject(1).getString("accessToken");
      assertTrue(token.startsWith("client-71-"));
      assertEquals(autoLogin.toString(), host.call("AccountManagerReactNative", "currentAccount").toString());
      // The URL that opens the account's web session on the frontend, and comes back to it.
      JSONArray cookieUrl = (JSONArray) host.call("AccountManagerReactNative", "getAuthCookieURL");
      assertTrue(cookieUrl.isNull(0));
      JSONObject track = server.getSessionTrack(Uri.parse(cookieUrl.getString(1)).getQueryParameter("track_id"));
      assertEquals(71, track.getLong("uid"));
      assertEquals("https://yandex.com", track.getString("retpath"));

      host.call("AccountManagerReactNative", "logout");
      assertEquals(new JSONArray().put("No account").put(JSONObject.NULL),
          host.call("AccountManagerReactNative", "currentAccount"));
      assertEquals(new JSONArray().put("No account").put(JSONObject.NULL),
          host.call("AccountManagerReactNative", "getAuthCookieURL"));
      assertEquals(null, new PreferenceStorage(host.application).getClientToken(Uid.fromValue(71),
          host.application.getString(R.string.passport_client_id)));
      // An account logged out of is not signed in again by auto login.
      assertTrue(((JSONArray) host.call("AccountManagerReactNative", "tryAutoLogin", true)).getString(0)
          .startsWith("Failed perform autologin"));
    }
  }
}
