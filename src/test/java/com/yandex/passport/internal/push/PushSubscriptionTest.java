package com.yandex.passport.internal.push;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.yandex.courier.AppHost;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's push token refresh, against the account stand-in: the library's scheduler enqueues its registration
 * service, which subscribes each stored account to sign-in pushes with the app's push token (the push service's
 * stand-in gives it). The setup is PassportTokensTest's (see there for the sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class PushSubscriptionTest {
  private AccountServer server;
  private AppHost host;
  private PassportApi api;

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    host = new AppHost();
    host.resumeActivity();
    host.startPassportProcess();
    api = Passport.createPassportApi(host.application);
    for (int uid : new int[] {42, 43}) {
      JSONObject info = new JSONObject().put("uid", uid).put("display_name", "User " + uid)
          .put("primary_alias_type", 1).put("avatar_url", "");
      server.addAccount(uid, "user" + uid, "secret", "master-" + uid, info);
      new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
          "user" + uid, "master-" + uid, "1:" + uid, info.toString(), "1500:etag", null, null).getAccountKind());
    }
  }

  @After
  public void stop() {
    server.close();
  }

  @Test
  public void aPushTokenRefreshSubscribesEachAccount() throws Exception {
    api.onInstanceIdTokenRefresh();
    host.settle();
    List<String> token = List.of(pushToken());
    assertEquals(token, new ArrayList<>(server.getPushSubscriptions(42).values()));
    assertEquals(token, new ArrayList<>(server.getPushSubscriptions(43).values()));
  }

  @Test
  public void onlyANewPushTokenSubscribesAgainInPlaceOfTheOldOne() throws Exception {
    api.onInstanceIdTokenRefresh();
    host.settle();
    api.onInstanceIdTokenRefresh();
    host.settle();
    assertEquals(2, server.getRequests().stream().filter("POST /1/bundle/push/subscribe/"::equals).count());

    FirebaseInstanceId.getInstance().deleteInstanceId();
    api.onInstanceIdTokenRefresh();
    host.settle();
    assertEquals(2, server.getRequests().stream().filter("DELETE /1/bundle/push/unsubscribe/"::equals).count());
    assertEquals(List.of(pushToken()), new ArrayList<>(server.getPushSubscriptions(42).values()));
  }

  /** The app's push token for the production accounts' sender. */
  private static String pushToken() throws Exception {
    return FirebaseInstanceId.getInstance().getToken(SyncService.SENDER_ID_PRIMARY, "FCM");
  }
}
