package com.yandex.passport.announce;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncePublisherTest {

  private static final String ACCOUNT_REMOVED = "com.yandex.passport.client.ACCOUNT_REMOVED";

  @Test
  public void removalIsBroadcastToThisAppWithTheUid() {
    Context context = RuntimeEnvironment.getApplication();
    List<Intent> received = new ArrayList<>();
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        received.add(intent);
      }
    }, new IntentFilter(ACCOUNT_REMOVED), Context.RECEIVER_NOT_EXPORTED);
    Uid uid = Uid.create(Environment.PRODUCTION, 1130000000000001L);

    new AnnouncePublisher(context).sendAnnounce(AccountChange.from(ACCOUNT_REMOVED, uid));
    ShadowLooper.idleMainLooper();

    assertEquals(1, received.size());
    assertEquals(context.getPackageName(), received.get(0).getPackage());
    assertEquals(uid, Uid.fromBundle(received.get(0).getExtras()));
  }
}
