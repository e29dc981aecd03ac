package com.yandex.passport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;

import org.json.JSONObject;
import org.junit.Test;

/** The account library's token calls as the app makes them, against the account stand-in. */
public class PassportTokensTest extends AccountStandInTest {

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
