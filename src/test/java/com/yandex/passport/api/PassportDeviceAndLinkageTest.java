package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.internal.Uid;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

/**
 * The account library's device code, track, turbo app and linkage calls as the app makes them, against the account
 * stand-in.
 */
public class PassportDeviceAndLinkageTest extends AccountStandInTest {
  private static final PassportEnvironment PRODUCTION = Passport.PASSPORT_ENVIRONMENT_PRODUCTION;

  /** An account the stand-in knows and a sign-in stored. */
  private void addAccount(long uid, String login, String displayName) throws Exception {
    JSONObject info = new JSONObject().put("uid", uid).put("display_name", displayName).put("primary_alias_type", 1)
        .put("avatar_url", "");
    storeAccount(uid, login, info);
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
