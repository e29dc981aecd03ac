package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.yandex.passport.internal.di.DaggerWrapper;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start from the manifest, in the main process and in the account library's process. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

  @Test
  public void theMainProcessStartsTheModulesAndTheChannel() throws Exception {
    AppHost host = new AppHost();
    host.resumeActivity();

    assertTrue(host.application instanceof MainApplication);
    // The packages with modules of their own; the others have none.
    assertEquals(Arrays.asList("AccountManagerReactNative", "AppMetrica", "GeoLocationModule"),
        new ArrayList<>(host.react.getModuleNames()));
    NotificationChannel channel = host.application.getSystemService(NotificationManager.class)
        .getNotificationChannel(host.application.getString(R.string.default_notification_channel_id));
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
  }

  @Test
  public void theLibrarysProcessBuildsItsGraphWithTheAppsHttpClient() throws Exception {
    new AppHost().startPassportProcess();

    // The library's client resolves hosts through the app's Dns, which logs each host.
    DaggerWrapper.getComponent().getProperties().getOkHttpClientBuilder().build().dns().lookup("localhost");
    assertTrue(ShadowLog.getLogsForTag("MainApplication").stream()
        .anyMatch(log -> log.msg.equals("Resolve hostname: localhost")));
  }
}
