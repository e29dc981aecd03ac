package com.yandex.metrica.impl.core;

import static com.yandex.metrica.impl.core.MetricaServiceTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A component reports its app's installer once, on the first activation, as a first start or an update. */
@RunWith(RobolectricTestRunner.class)
public class InstallerReportTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private HandlerExecutor executor;
  private MetricaService service;

  @Before
  public void setUp() throws Exception {
    executor = new HandlerExecutor("installer-report-test");
    service = MetricaServiceTest.startService(app);
    app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
  }

  @After
  public void tearDown() {
    executor.getLooper().quit();
  }

  @Test
  public void theFirstActivationIsReportedOnceAndAsAnUpdateWhenTheComponentRanBefore() throws Exception {
    InternalReporter reporter = reporter("installed-key");
    reporter.activate();
    reporter.activate();
    List<ReportEvent> stored = stored("installed-key", 3);
    assertEquals(EventFactory.EventType.EVENT_TYPE_INIT, stored.get(0).getEventType());
    assertEquals(EventFactory.EventType.EVENT_TYPE_FIRST_ACTIVATION, stored.get(1).getEventType());
    assertEquals(EventFactory.EventType.EVENT_TYPE_INIT, stored.get(2).getEventType());
    assertEquals("com.android.vending", new JSONObject(stored.get(1).getValue()).getString("appInstaller"));

    // A component that kept something from an earlier launch was updated.
    ComponentId updated = new ComponentId(app.getPackageName(), "updated-key");
    app.getSharedPreferences("com.yandex.metrica.component." + updated, Context.MODE_PRIVATE)
        .edit().putString("foreground_session_id", "1").commit();
    reporter("updated-key").activate();
    assertEquals(EventFactory.EventType.EVENT_TYPE_APP_UPDATE, stored("updated-key", 2).get(1).getEventType());
  }

  private InternalReporter reporter(String key) {
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    return new InternalReporter(app, new ApiKey(key), ReporterInternalConfig.newBuilder(key).build(), sender);
  }

  private List<ReportEvent> stored(String key, int count) throws InterruptedException {
    ComponentId id = new ComponentId(app.getPackageName(), key);
    ReportDao dao = await(() -> (ReportContext) service.getHost().getRegistry().findEntry(id))
        .getDeliveryManager().getDao();
    return await(() -> dao.count() == count ? new ArrayList<>(dao.readReports().values()) : null);
  }
}
