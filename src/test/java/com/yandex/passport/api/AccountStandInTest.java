package com.yandex.passport.api;

import android.accounts.AccountManager;

import com.yandex.courier.AppHost;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account library as the app calls it, against the account stand-in: the app in front, the library's process
 * started as MainApplication starts it (its HTTP goes through the app's OkHttp builder), and account 42 ("first.user")
 * known to the stand-in and stored as a sign-in stores it. Each request carries the analytics library's device id,
 * which the library asks its service for; that library keeps its state in statics for the process, so the classes
 * that reach the account stand-in run in a sandbox of their own (with the stand-in's package instrumented), where the
 * app's start comes first, as in a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public abstract class AccountStandInTest {
  protected static final PassportUid UID = PassportUid.Factory.from(42);

  protected AccountServer server;
  protected AppHost host;
  protected PassportApi api;

  /** The user info of account 42. */
  protected JSONObject userInfo() throws Exception {
    return new JSONObject("{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,\"avatar_url\":\"\"}");
  }

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    host = new AppHost();
    host.resumeActivity();
    host.startPassportProcess();
    api = Passport.createPassportApi(host.application);
    storeAccount(42, "first.user", userInfo());
  }

  @After
  public void stop() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  /** An account the stand-in knows (password "secret", master token "master-<uid>") and a sign-in stored. */
  protected void storeAccount(long uid, String login, JSONObject info) {
    server.addAccount(uid, login, "secret", "master-" + uid, info);
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        login, "master-" + uid, "1:" + uid, info.toString(), "1500:etag", null, null).getAccountKind());
  }
}
