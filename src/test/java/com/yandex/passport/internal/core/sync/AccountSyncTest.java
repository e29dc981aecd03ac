package com.yandex.passport.internal.core.sync;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.content.SyncResult;

import com.yandex.courier.AppHost;
import com.yandex.courier.R;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system's sync of the library's accounts, against the account stand-in; the setup is PassportTokensTest's (see
 * there for the sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class AccountSyncTest {
  private AccountServer server;

  @After
  public void stop() {
    server.close();
  }

  @Test
  public void theSystemsSyncRefreshesAStaleAccount() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    JSONObject info = new JSONObject("{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}");
    server.addAccount(42, "first.user", "secret", "master-42", info);
    AppHost host = new AppHost();
    host.resumeActivity();
    host.startPassportProcess();
    // Stored long ago (its user info is from time 1500), then renamed on the server.
    AccountRow row = (AccountRow) AccountRecords.create(
        "first.user", "master-42", "1:42", info.toString(), "1500:etag", null, null).getAccountKind();
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow(row);
    server.setUserInfo("master-42", new JSONObject(info.toString()).put("display_name", "Renamed"));

    SyncResult result = host.sync(row.toAccount(), host.application.getString(R.string.passport_sync_adapter_content_authority));
    assertEquals(false, result.hasError());
    assertEquals("Renamed",
        Passport.createPassportApi(host.application).getAccount(PassportUid.Factory.from(42)).getPrimaryDisplayName());
  }
}
