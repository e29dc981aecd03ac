package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.accounts.AccountManager;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account library's token calls as the app makes them, against the account stand-in: the library's process
 * starts as MainApplication starts it, and its HTTP goes through the app's OkHttp builder. Each request carries the
 * analytics library's device id, which the library asks its service for; that library keeps its state in statics for
 * the process, so the classes that reach the account stand-in run in a sandbox of their own (with the stand-in's
 * package instrumented), where the app's start comes first, as in a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class PassportTokensTest {
  private static final PassportUid UID = PassportUid.Factory.from(42);

  private AccountServer server;
  private AppHost host;
  private PassportApi api;

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    JSONObject info = new JSONObject("{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}");
    server.addAccount(42, "first.user", "secret", "master-42", info);
    host = new AppHost();
    // The app in front, as when it asks for tokens.
    host.resumeActivity();
    host.startPassportProcess();
    api = Passport.createPassportApi(host.application);
    // The account as a sign-in stored it.
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        "first.user", "master-42", "1:42", info.toString(), "1500:etag", null, null).getAccountKind());
  }

  @After
  public void stop() {
    server.close();
  }

  @Test
  public void getTokenFetchesOnceThenAnswersFromTheCache() throws Exception {
    String token = api.getToken(UID).getValue();
    assertEquals(token, api.getToken(UID).getValue());
    assertEquals(1, server.getRequests().stream().filter("POST /1/token"::equals).count());
  }

  @Test
  public void aDroppedTokenIsFetchedAgain() throws Exception {
    String token = api.getToken(UID).getValue();
    api.dropToken(token);
    assertNotEquals(token, api.getToken(UID).getValue());
  }

  @Test
  public void aRevokedMasterTokenMakesTheAccountNotAuthorized() throws Exception {
    server.revoke("master-42");
    assertThrows(PassportAccountNotAuthorizedException.class, () -> api.getToken(UID));
  }

  @Test
  public void performSyncRefreshesTheUserInfo() throws Exception {
    server.setUserInfo("master-42", new JSONObject("{\"uid\":42,\"display_name\":\"Renamed\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}"));
    api.performSync(UID);
    assertEquals("Renamed", api.getAccount(UID).getPrimaryDisplayName());
  }

  @Test
  public void aFourthSyncWithinADayIsRefused() throws Exception {
    for (int i = 0; i < 3; i++) {
      api.performSync(UID);
    }
    assertThrows(PassportSyncLimitExceededException.class, () -> api.performSync(UID));
    assertEquals(3, server.getRequests().stream().filter("GET /1/bundle/account/short_info/"::equals).count());
  }
}
