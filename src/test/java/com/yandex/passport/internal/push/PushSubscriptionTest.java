package com.yandex.passport.internal.push;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.yandex.passport.api.AccountStandInTest;
import com.yandex.passport.a.push.SyncService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * The app's push token refresh, against the account stand-in: the library's scheduler enqueues its registration
 * service, which subscribes each stored account to sign-in pushes with the app's push token (the push service's
 * stand-in gives it), with account 43 stored beside AccountStandInTest's 42.
 */
public class PushSubscriptionTest extends AccountStandInTest {
  @Before
  public void storeASecondAccount() throws Exception {
    storeAccount(43, "user43", new JSONObject().put("uid", 43).put("display_name", "User 43")
        .put("primary_alias_type", 1).put("avatar_url", ""));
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
