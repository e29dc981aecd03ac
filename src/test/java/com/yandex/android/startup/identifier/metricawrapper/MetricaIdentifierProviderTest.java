package com.yandex.android.startup.identifier.metricawrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.StartupClientIdentifierDataCallback;
import com.yandex.android.startup.identifier.StartupClientIdentifierHelper;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;

import localserver.StartupServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The wrappers' startup identifiers, asked for as an app or another library does, answered by the
 * analytics library from the startup stand-in. The library keeps its state in statics for the
 * process; Robolectric gives each instrumentation configuration a sandbox of its own, so this class
 * starts the library fresh, as an app does, whatever the analytics library's tests did before. The app's start
 * (MainApplication, which activates the library with its own key) does not run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yandex.android.startup.identifier", application = Application.class)
public class MetricaIdentifierProviderTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void requestsMadeAsTheAppActivatesAreAnsweredFromTheStartupServer() throws Exception {
    try (StartupServer startup = new StartupServer()) {
      startService();
      MetricaIdentifierProvider provider = new MetricaIdentifierProvider(app);
      assertNull(provider.get(app));

      YandexMetricaInternal.initialize(app, YandexMetricaInternalConfig.newBuilder("app-key")
          .withCustomHosts(Collections.singletonList(startup.host())).build());
      // The library answers once its service is connected, on the main looper: all these wait.
      Future<StartupClientIdentifierData> local = provider.requestFuture(app);
      assertThrows(IllegalThreadStateException.class, local::get);
      List<StartupClientIdentifierData> full = new CopyOnWriteArrayList<>();
      provider.requestFullCallback(app, full::add);
      List<StartupClientIdentifierData> cancelled = new CopyOnWriteArrayList<>();
      StartupClientIdentifierDataCallback withdrawn = cancelled::add;
      provider.requestCallback(app, withdrawn);
      provider.cancelAll(withdrawn);
      Future<Bundle> legacy = provider.requestStartupClientIdentifier(app, null);
      FutureTask<StartupClientIdentifierData> blocking =
          new FutureTask<>(() -> provider.requestBlocking(app));
      new Thread(blocking).start();
      runUntil(() -> local.isDone() && !full.isEmpty() && legacy.isDone() && blocking.isDone());

      JSONObject issued = startup.getClients().values().iterator().next();
      StartupClientIdentifierData data = local.get();
      assertFalse(data.hasError());
      assertEquals(issued.getString("device_id"), data.getDeviceId());
      assertEquals(issued.getString("uuid"), data.getUuid());
      assertNull(data.getDeviceIdHash());
      assertEquals(issued.getString("device_id_hash"), full.get(0).getDeviceIdHash());
      assertEquals(issued.getString("uuid"), blocking.get().getUuid());
      StartupClientIdentifierHelper helper = new StartupClientIdentifierHelper(legacy.get());
      assertEquals(issued.getString("device_id"), helper.getDeviceId());
      assertFalse(helper.hasError());
      // The library answers all waiting requests in one pass; the withdrawn one stays unanswered.
      Thread.sleep(200);
      assertTrue(cancelled.isEmpty());

      // Once issued, the identifiers are kept: the cached get has them without a request.
      assertEquals(issued.getString("device_id"), provider.get(app).getDeviceId());
      assertEquals(1, startup.getRequests());
    }
  }

  @Test
  public void theAdvertisingIdPeekPassesOnThatTheLibraryCollectsNone() {
    MetricaIdentifierProvider provider = new MetricaIdentifierProvider(app);
    assertNull(provider.getGoogleAdvertisingId());
    assertNull(provider.isLimitedAdTracking());
  }

  /** Creates the library's service that the manifest declares and binds it in-process. */
  private void startService() {
    Intent intent = new Intent("com.yandex.metrica.IMetricaService")
        .setClassName(app, MetricaService.class.getName());
    MetricaService service = Robolectric.buildService(MetricaService.class, intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(app, MetricaService.class), service.onBind(intent));
  }

  private static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
