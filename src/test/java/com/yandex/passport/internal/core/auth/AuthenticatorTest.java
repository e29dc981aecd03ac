package com.yandex.passport.internal.core.auth;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.yandex.auth.ConfigData;
import com.yandex.courier.AppHost;
import com.yandex.courier.R;
import com.yandex.courier.ShadowAuthenticatingAccountManager;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The system's AccountManager asks the library's authenticator for an account's token, against the account
 * stand-in; the setup is PassportTokensTest's (see there for the sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver", shadows = ShadowAuthenticatingAccountManager.class)
public class AuthenticatorTest {
  private AccountServer server;
  private AppHost host;
  private PassportApi api;
  private Account account;

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    JSONObject info = new JSONObject("{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}");
    server.addAccount(42, "first.user", "secret", "master-42", info);
    host = new AppHost();
    host.resumeActivity();
    host.startPassportProcess();
    api = Passport.createPassportApi(host.application);
    AccountRow row = (AccountRow) AccountRecords.create(
        "first.user", "master-42", "1:42", info.toString(), "1500:etag", null, null).getAccountKind();
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow(row);
    account = row.toAccount();
  }

  @After
  public void stop() {
    server.close();
  }

  @Test
  public void accountManagerGetsTheClientTokenFromTheAuthenticator() throws Exception {
    String clientId = host.application.getString(R.string.passport_client_id);
    Bundle result = AccountManager.get(host.application)
        .getAuthToken(account, clientId, config(clientId), false, null, null).getResult();
    assertEquals(api.getToken(PassportUid.Factory.from(42)).getValue(), result.getString(AccountManager.KEY_AUTHTOKEN));
    assertEquals(1, server.getRequests().stream().filter("POST /1/token"::equals).count());
  }

  /** The options a legacy client hands AccountManager: its serialized config with its client id and secret. */
  private Bundle config(String clientId) throws Exception {
    ConfigData config = new ConfigData();
    config.mClientId = clientId;
    config.mClientSecret = host.application.getString(R.string.passport_client_secret);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(config);
    }
    Bundle options = new Bundle();
    options.putByteArray(ConfigData.KEY_CONFIG, bytes.toByteArray());
    return options;
  }
}
