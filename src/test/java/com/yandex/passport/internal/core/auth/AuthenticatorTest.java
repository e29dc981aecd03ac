package com.yandex.passport.internal.core.auth;

import static org.junit.Assert.assertEquals;

import android.accounts.AccountManager;
import android.os.Bundle;

import com.yandex.passport.api.AccountStandInTest;
import com.yandex.auth.ConfigData;
import com.yandex.courier.R;
import com.yandex.courier.ShadowAuthenticatingAccountManager;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The system's AccountManager asks the library's authenticator for an account's token, against the account
 * stand-in; set up by AccountStandInTest.
 */
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class AuthenticatorTest extends AccountStandInTest {

  @Test
  public void accountManagerGetsTheClientTokenFromTheAuthenticator() throws Exception {
    String clientId = host.application.getString(R.string.passport_client_id);
    Bundle result = AccountManager.get(host.application)
        .getAuthToken(api.getAccount(UID).getAndroidAccount(), clientId, config(clientId), false, null, null)
        .getResult();
    assertEquals(api.getToken(UID).getValue(), result.getString(AccountManager.KEY_AUTHTOKEN));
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
