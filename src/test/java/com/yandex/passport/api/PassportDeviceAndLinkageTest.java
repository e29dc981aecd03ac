package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.accounts.AccountManager;

import com.yandex.courier.AppHost;
import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

/**
 * The account library's device code, track, turbo app and linkage calls as the app makes them, against the account
 * stand-in (set up as in PassportTokensTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "localserver")
public class PassportDeviceAndLinkageTest {
  private static final PassportUid UID = PassportUid.Factory.from(42);
  private static final PassportEnvironment PRODUCTION = Passport.PASSPORT_ENVIRONMENT_PRODUCTION;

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
    addAccount(42, "first.user", "First User");
  }

  @After
  public void stop() {
    server.close();
  }

  /** An account the stand-in knows and a sign-in stored. */
  private void addAccount(long uid, String login, String displayName) throws Exception {
    JSONObject info = new JSONObject().put("uid", uid).put("display_name", displayName).put("primary_alias_type", 1)
        .put("avatar_url", "");
    server.addAccount(uid, login, "secret", "master-" + uid, info);
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        login, "master-" + uid, "1:" + uid, info.toString(), "1500:etag", null, null).getAccountKind());
  }

  @Test
  public void aDeviceCodeAcceptedByAnAccountSignsThatAccountIn() throws Exception {
    PassportDeviceCode code = api.getDeviceCode(PRODUCTION, "tv");
    assertThrows(PassportAuthorizationPendingException.class,
        () -> api.authorizeByDeviceCode(PRODUCTION, code.getDeviceCode()));
    api.acceptDeviceAuthorization(UID, code.getUserCode());
    PassportAccount account = api.authorizeByDeviceCode(PRODUCTION, code.getDeviceCode());
    assertEquals(42, account.getUid().getValue());
    assertEquals("First User", account.getPrimaryDisplayName());
  }

  @Test
  public void sendAuthToTrackAuthorizesTheTrackAnotherDeviceOpened() throws Exception {
    String trackId = server.openTrack();
    api.sendAuthToTrack(UID, trackId);
    assertEquals(Long.valueOf(42), server.getTrackAccount(trackId));
    // The code maps only a blocked account's answer to PassportInvalidTrackIdException.
    assertThrows(PassportFailedResponseException.class, () -> api.sendAuthToTrack(UID, "track-unknown"));
  }

  @Test
  public void turboAppUserInfoIsASignedJwtOfTheTokensAccount() throws Exception {
    JSONObject info = claims(api.getTurboAppUserInfo(PRODUCTION, api.getToken(UID).getValue()));
    assertEquals(42, info.getLong("uid"));
    assertEquals("first.user", info.getString("login"));
    JSONObject anonymized = claims(api.getTurboAppAnonymizedUserInfo(new AccountRequest(Uid.from(UID), "turbo-app",
        Collections.emptyList(), "turbo://app", PassportTheme.LIGHT)));
    assertEquals("First User", anonymized.getString("display_name"));
    assertEquals("turbo-app", anonymized.getString("aud"));
    assertFalse(anonymized.has("uid"));
    assertThrows(PassportInvalidTokenException.class, () -> api.getTurboAppUserInfo(PRODUCTION, "unknown-token"));
  }

  @Test
  public void performLinkageForceLinksTheSamlSsoAccountToTheDestination() throws Exception {
    PassportUid saml = PassportUid.Factory.from(43);
    addAccount(43, "sso.user", "SSO User");
    assertEquals(43, api.getLinkageCandidate(saml).getUid().getValue());
    api.performLinkageForce(saml, UID);
    assertEquals(Long.valueOf(42), server.getLinkedAccount(43));
  }

  /** The claims of a JWT whose three parts are there. */
  private static JSONObject claims(PassportTurboAppJwtToken token) throws Exception {
    String[] parts = ((TokenInfo) token).getValue().split("\\.");
    assertEquals(3, parts.length);
    return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
  }
}
