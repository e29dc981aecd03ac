package com.yandex.metrica.impl.core;

import static com.yandex.metrica.impl.core.MetricaServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;

import localserver.ReportServer;
import localserver.StartupServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The service asks the startup stand-in for the device's identifiers and keeps what it answers. */
@RunWith(RobolectricTestRunner.class)
public class StartupIdentifiersTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final StartupServer startup;
  private HandlerExecutor executor;
  private MetricaService service;

  public StartupIdentifiersTest() throws Exception {
    startup = new StartupServer();
  }

  @Before
  public void setUp() throws Exception {
    executor = new HandlerExecutor("startup-identifiers-test");
    service = MetricaServiceTest.startService(app);
  }

  @After
  public void tearDown() {
    executor.getLooper().quit();
    startup.close();
  }

  @Test
  public void theIssuedIdentifiersAreAnsweredAndOutliveARestart() throws Exception {
    Map<String, String> received = request(new IdentifiersProvider(app, sender(startup.host())));
    JSONObject issued = startup.getClients().values().iterator().next();
    assertEquals(issued.getString("device_id"), received.get("yandex_mobile_metrica_device_id"));
    assertEquals(issued.getString("uuid"), received.get("yandex_mobile_metrica_uuid"));
    assertEquals(issued.getString("device_id_hash"), received.get("appmetrica_device_id_hash"));
    // The request described the client.
    assertEquals(app.getPackageName(), startup.getLastQuery().get("app_id"));
    assertEquals(String.valueOf(Build.VERSION.SDK_INT), startup.getLastQuery().get("os_api_level"));

    // A restart of both sides: the client keeps its identifiers, the service its state.
    service.onDestroy();
    service = MetricaServiceTest.startService(app);
    IdentifiersProvider restarted = new IdentifiersProvider(app, sender(startup.host()));
    assertEquals(issued.getString("device_id"), restarted.getIdentifier("yandex_mobile_metrica_device_id"));

    // A client that lost its own copy is answered from the service's state, without the server.
    app.getSharedPreferences("com.yandex.metrica.identifiers", 0).edit().clear().commit();
    startup.close();
    IdentifiersProvider cleared = new IdentifiersProvider(app, sender(startup.host()));
    assertNull(cleared.getIdentifier("yandex_mobile_metrica_uuid"));
    assertEquals(issued.getString("uuid"), request(cleared).get("yandex_mobile_metrica_uuid"));
    assertEquals(1, startup.getRequests());
  }

  @Test
  public void theStartupRetryPolicyHoldsTheNextSendLonger() throws Exception {
    startup.setRetryPolicy(600, 3);
    request(new IdentifiersProvider(app, sender(startup.host())));
    try (ReportServer reports = new ReportServer()) {
      ServiceCommandSender sender = sender(reports.host());
      InternalReporter reporter = new InternalReporter(app, new ApiKey("policy-key"),
          ReporterInternalConfig.newBuilder("policy-key").build(), sender);
      reports.refuseNextWith(500);
      reporter.reportEvent("held", "h");
      reporter.sendEventsBuffer();
      await(() -> reports.getRequests() == 1 ? reports : null);

      // One failure waits the multiplier's 3 s, not the default 1 s.
      Thread.sleep(1_100);
      reporter.sendEventsBuffer();
      for (int i = 0; i < 50; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      assertEquals(1, reports.getRequests());
    }
  }

  private ServiceCommandSender sender(String host) {
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    sender.setCustomHosts(Collections.singletonList(host));
    return sender;
  }

  private static Map<String, String> request(IdentifiersProvider provider) throws InterruptedException {
    AtomicReference<Map<String, String>> received = new AtomicReference<>();
    provider.requestIdentifiers(new IIdentifierCallback() {
      @Override
      public void onReceive(Map<String, String> identifiers) {
        received.set(identifiers);
      }

      @Override
      public void onRequestError(Reason reason) {
        throw new AssertionError(reason);
      }
    }, null);
    return await(received::get);
  }
}
