package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;

import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.DomikEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The account module (AccountManagerReactNative) as the bundle calls it, through the account library's provider. */
@RunWith(RobolectricTestRunner.class)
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
  public void theLoginScreensResultComesBackThroughTheActivity() throws Exception {
    host.startPassportProcess();
    ShadowActivity activity = shadowOf(host.resumeActivity());

    CompletableFuture<Object> login = host.react.callFunction("AccountManagerReactNative", "show", new JSONArray());
    ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
    assertEquals(2013, started.requestCode);
    activity.receiveResult(started.intent, Activity.RESULT_CANCELED, null);

    assertEquals(new JSONArray().put("user cancelled").put(JSONObject.NULL), login.get(0, TimeUnit.SECONDS));
  }
}
