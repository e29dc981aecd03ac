package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.yandex.passport.api.exception.PassportCodeInvalidException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The account library's one-time codes, web sessions and web URLs as the app asks for them, against the account
 * stand-in.
 */
public class PassportCodesAndUrlsTest extends AccountStandInTest {

  @Test
  public void getCodeGivesACodeTheServerIssuedForTheAccount() throws Exception {
    PassportCode code = api.getCode(UID);
    PassportCode other = api.getCode(UID, AuthOptions.Credentials.of("other-client", "other-secret"));
    assertEquals(new HashSet<>(Arrays.asList(code.getValue(), other.getValue())), server.getCodes("first.user"));
    assertEquals(600, code.getExpiresIn());
  }

  @Test
  public void authorizeByCodeSignsInOnceWithAnIssuedCode() throws Exception {
    PassportCode code = api.getCode(UID);
    server.setUserInfo("master-42", new JSONObject("{\"uid\":42,\"display_name\":\"Renamed\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}"));
    assertEquals("Renamed", api.authorizeByCode(code).getPrimaryDisplayName());
    assertThrows(PassportCodeInvalidException.class, () -> api.authorizeByCode(code));
  }

  @Test
  public void authorizeByCookieSignsInWithTheSessionIdAlone() throws Exception {
    server.openWebSession("first.user", "session-42");
    PassportAccount account = api.authorizeByCookie(
        new CookieRequest(Environment.PRODUCTION, "https://passport.yandex.ru/", "session-42", null, null));
    assertEquals(42, account.getUid().getValue());
  }

  @Test
  public void getAuthorizationUrlOpensASessionTrackForTheAccount() throws Exception {
    Uri url = Uri.parse(api.getAuthorizationUrl(UID, "https://example.com/back", "ru", null));
    assertEquals("https://passport.yandex.ru/auth/session", url.buildUpon().clearQuery().toString());
    JSONObject track = server.getSessionTrack(url.getQueryParameter("track_id"));
    assertEquals(42, track.getLong("uid"));
    assertEquals("https://example.com/back", track.getString("retpath"));
    assertFalse(track.has("yandexuid"));

    url = Uri.parse(api.getAuthorizationUrl(PassportAuthorizationUrlProperties.Builder.Factory.create()
        .setUid(UID).setReturnUrl("https://example.com/back").setTld("com").addAnalyticsParam("yandexuid", "77")
        .build()));
    assertEquals("77", server.getSessionTrack(url.getQueryParameter("track_id")).getString("yandexuid"));
  }

  @Test
  public void getAccountManagementUrlOpensASessionTrackToTheProfile() throws Exception {
    Uri url = api.getAccountManagementUrl(UID);
    JSONObject track = server.getSessionTrack(url.getQueryParameter("track_id"));
    assertEquals(42, track.getLong("uid"));
    assertTrue(track.getString("retpath"), track.getString("retpath").contains("/profile?lite=1"));
  }

  @Test
  public void acceptAuthInTrackConfirmsTheTrackOfAUrlWithItsSecret() throws Exception {
    server.openMagicLinkTrack("t1", "s1");
    Uri withoutSecret = Uri.parse("https://passport.yandex.ru/auth/magic/code/?track_id=t1");
    assertThrows(PassportInvalidUrlException.class, () -> api.acceptAuthInTrack(UID, withoutSecret));
    assertTrue(api.acceptAuthInTrack(UID, Uri.parse("https://passport.yandex.ru/auth/magic/code/?track_id=t1&secret=s1")));
    assertEquals(Long.valueOf(42), server.getMagicLinkUid("t1"));
  }
}
