package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MetricaServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private HandlerExecutor executor;
  private MetricaService service;

  @Before
  public void setUp() throws Exception {
    service = startService(app);
    executor = new HandlerExecutor("metrica-service-test");
  }

  /** Creates the service the manifest declares for the bind intent and binds it in-process. */
  static MetricaService startService(Application app) throws Exception {
    Intent intent = MetricaIntentFactory.createBindIntent(app);
    ServiceInfo info = app.getPackageManager().resolveService(intent, 0).serviceInfo;
    MetricaService service = (MetricaService) Robolectric
        .buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(app, info.name), service.onBind(intent));
    return service;
  }

  @After
  public void tearDown() {
    executor.getLooper().quit();
  }

  @Test
  public void reportsArriveAtTheProcessorInTheResumedSession() throws Exception {
    InternalReporter reporter = reporter("resumed-key");
    reporter.resumeSession();
    ReportContext component = component("resumed-key");
    List<ReportResult> results = new CopyOnWriteArrayList<>();
    component.getProcessor().addListener(results::add);

    reporter.reportEvent("tap", "{\"x\":1}");
    reporter.reportError("boom", new IllegalStateException("bad"));
    await(() -> results.size() == 2 ? results : null);
    // Once connected, an unhandled exception is processed before the call returns.
    reporter.reportUnhandledException(new RuntimeException("crash"));
    assertEquals(3, results.size());

    String session = results.get(0).event.getSessionId();
    for (ReportResult result : results) {
      assertEquals(session, result.event.getSessionId());
      assertEquals(SessionType.FOREGROUND, result.event.getSessionType());
    }
    assertEquals("{\"x\":1}", new String(results.get(0).data, StandardCharsets.UTF_8));
    assertEquals("bad", ThrowableModel.parseFrom(results.get(1).data).cause.message);
    assertEquals(EventFactory.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, results.get(2).event.getEventType());
    assertEquals("crash", ThrowableModel.parseFrom(results.get(2).data).cause.message);

    reporter.pauseSession();
    SharedPreferences storage = component.getStorage();
    await(() -> storage.getLong("foreground_last_session_time", 0) > 0 ? storage : null);
  }

  @Test
  public void eventsWithoutAResumeGoToABackgroundSession() throws Exception {
    InternalReporter reporter = reporter("background-key");
    reporter.reportEvent("background", "{}");
    SharedPreferences storage = component("background-key").getStorage();
    String background = await(() -> storage.getString("background_session_id", null));
    assertNull(storage.getString("foreground_session_id", null));

    reporter.resumeSession();
    assertNotEquals(background, await(() -> storage.getString("foreground_session_id", null)));
  }

  @Test
  public void aSessionEndsWhenItsTimeoutPassesWithoutEvents() {
    SharedPreferences preferences = app.getSharedPreferences("strategy-test", 0);
    long[] now = {1_000_000L};
    TimeProvider clock = new TimeProvider() {
      @Override
      public long currentTimeMillis() {
        return now[0];
      }

      @Override
      public long currentTimeSeconds() {
        return now[0] / 1000;
      }
    };
    BackgroundSessionStrategy strategy = new BackgroundSessionStrategy(null, new SessionIdProvider(preferences),
        new SessionStorage(preferences, "background"), null, clock);

    ReportEvent first = ReportEvent.createEmpty();
    strategy.handleEvent(first);
    now[0] += 3_600_000L;
    ReportEvent atTheTimeout = ReportEvent.createEmpty();
    strategy.handleEvent(atTheTimeout);
    now[0] += 3_600_001L;
    ReportEvent after = ReportEvent.createEmpty();
    strategy.handleEvent(after);

    assertEquals(first.getSessionId(), atTheTimeout.getSessionId());
    assertNotEquals(first.getSessionId(), after.getSessionId());
    assertEquals(SessionType.BACKGROUND, after.getSessionType());
  }

  private InternalReporter reporter(String key) {
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    return new InternalReporter(app, new ApiKey(key), ReporterInternalConfig.newBuilder(key).build(), sender);
  }

  private ReportContext component(String key) throws InterruptedException {
    ComponentId id = new ComponentId(app.getPackageName(), key);
    return await(() -> (ReportContext) service.getHost().getRegistry().findEntry(id));
  }

  /** Runs the main looper, where the connection is handed over, until the value is there. */
  static <T> T await(Supplier<T> value) throws InterruptedException {
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T result = value.get();
      if (result != null) {
        return result;
      }
      Thread.sleep(10);
    }
    throw new AssertionError("timed out");
  }
}
