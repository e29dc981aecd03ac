package com.yandex.courier;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.yandex.metrica.impl.core.EventFactory;
import com.yandex.metrica.impl.core.ReportEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The analytics module (AppMetrica) as the bundle calls it. The analytics library keeps its state in statics for
 * the process, so this runs in a sandbox of its own (an instrumentation configuration of its own), where the app's
 * start is the first, as in a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yandex.courier")
public class AnalyticsModuleTest {
  private final AppHost host = new AppHost();

  @Test
  public void theAnalyticsModuleReportsThroughTheAnalyticsLibrary() throws Exception {
    host.call("AppMetrica", "reportEvent", "order_taken", "{\"id\":7}");
    host.call("AppMetrica", "reportError", "sync failed");

    String key = host.application.getString(R.string.metrica_api_key);
    ReportEvent event = await(key, "order_taken");
    assertEquals(EventFactory.EventType.EVENT_TYPE_REGULAR, event.getEventType());
    assertEquals("{\"id\":7}", event.getValue());
    assertEquals(EventFactory.EventType.EVENT_TYPE_ERROR, await(key, "sync failed").getEventType());

    // The device id is the one the library keeps from its last startup answer.
    host.application.getSharedPreferences("com.yandex.metrica.identifiers", 0).edit()
        .putString("yandex_mobile_metrica_device_id", "device-7").commit();
    assertEquals("device-7", host.call("AppMetrica", "getDeviceId"));
  }

  private ReportEvent await(String apiKey, String name) throws Exception {
    for (int i = 0; i < 500; i++) {
      for (Bundle bundle : host.metricaReports) {
        ReportEvent event = ReportEvent.fromBundle(bundle);
        if (apiKey.equals(event.getApiKey()) && name.equals(event.getName())) {
          return event;
        }
      }
      host.settle();
      Thread.sleep(10);
    }
    throw new AssertionError("no " + name + " for " + apiKey);
  }
}
