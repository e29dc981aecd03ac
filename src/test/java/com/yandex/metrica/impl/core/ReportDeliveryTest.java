package com.yandex.metrica.impl.core;

import static com.yandex.metrica.impl.core.MetricaServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;

import localserver.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The service stores what clients report, sends it to the report stand-in, and keeps it in bounds. */
@RunWith(RobolectricTestRunner.class)
public class ReportDeliveryTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final ReportServer server;
  private HandlerExecutor executor;
  private MetricaService service;

  public ReportDeliveryTest() throws Exception {
    server = new ReportServer();
  }

  @Before
  public void setUp() throws Exception {
    executor = new HandlerExecutor("report-delivery-test");
    service = MetricaServiceTest.startService(app);
  }

  @After
  public void tearDown() {
    executor.getLooper().quit();
    server.close();
  }

  @Test
  public void reportsAreStoredSurviveARestartAndArePosted() throws Exception {
    InternalReporter reporter = reporter("stored-key", null, null);
    reporter.reportEvent("first", "1");
    reporter.reportEvent("second", "2");
    ReportDao before = component("stored-key").getDeliveryManager().getDao();
    await(() -> before.count() == 2 ? before : null);

    // A restart: a new service and a new client over the same storage.
    service.onDestroy();
    service = MetricaServiceTest.startService(app);
    reporter("stored-key", server.host(), null).sendEventsBuffer();

    List<ReportProto> reports = await(() -> server.getReports().isEmpty() ? null : server.getReports());
    assertEquals(1, reports.size());
    assertEquals(Collections.singletonList("stored-key"), server.getApiKeys());
    ReportProto.Session.Event[] events = reports.get(0).sessions[0].events;
    assertEquals("first", events[0].label);
    assertEquals("1", new String(events[0].payload, StandardCharsets.UTF_8));
    assertEquals("second", events[1].label);
    assertTrue(events[1].time >= events[0].time);
    ReportDao after = component("stored-key").getDeliveryManager().getDao();
    await(() -> after.count() == 0 ? after : null);
  }

  @Test
  public void aRefusedSendIsKeptAndTheSendAfterTheBackoffSucceeds() throws Exception {
    InternalReporter reporter = reporter("retry-key", server.host(), null);
    server.refuseNextWith(500);
    reporter.reportEvent("retried", "r");
    reporter.sendEventsBuffer();
    await(() -> server.getRequests() == 1 ? server : null);
    ReportDao dao = component("retry-key").getDeliveryManager().getDao();
    assertEquals(1, dao.count());

    // After one failure the retry policy's multiplier (1) gives a delay of one second.
    Thread.sleep(1_100);
    reporter.sendEventsBuffer();
    List<ReportProto> reports = await(() -> server.getReports().isEmpty() ? null : server.getReports());
    assertEquals(2, server.getRequests());
    assertEquals("retried", reports.get(0).sessions[0].events[0].label);
    await(() -> dao.count() == 0 ? dao : null);
  }

  @Test
  public void theReportLimitTrimsTheOldestReports() throws Exception {
    InternalReporter reporter = reporter("limited-key", null, 100);
    for (int i = 0; i <= 100; i++) {
      reporter.reportEvent("e" + i);
    }
    ReportDao dao = component("limited-key").getDeliveryManager().getDao();
    List<ReportEvent> kept = await(() -> {
      List<ReportEvent> events = new ArrayList<>(dao.readReports().values());
      return !events.isEmpty() && "e10".equals(events.get(0).getName()) ? events : null;
    });
    // Past the limit a tenth of it goes, from the oldest.
    assertEquals(91, kept.size());
    assertEquals("e100", kept.get(kept.size() - 1).getName());
  }

  @Test
  public void theDispatcherSendsOnlyWhileRunningAndTheBackoffGrowsToItsMaximum() throws Exception {
    DatabaseOpenHelper helper = new DatabaseOpenHelper(app, "dispatch-test.db");
    ReportDao dao = new ReportDao(new SimpleDatabaseProvider(helper));
    dao.insert(ReportEvent.createEmpty().withName("queued"));
    long[] now = {1_000L};
    TimeProvider clock = new TimeProvider() {
      @Override
      public long currentTimeMillis() {
        return now[0] * 1000;
      }

      @Override
      public long currentTimeSeconds() {
        return now[0];
      }
    };
    SendBackoff backoff = new SendBackoff(new BackoffStorage(new PreferencesImpl(helper, "key_value")),
        new RetryPolicy(5, 1), new TimePassedChecker(clock), clock);
    boolean[] running = {false};
    Runnable dispatch = () -> new SessionDispatcher(new ConnectivityChecker(app), backoff,
        new RequestFactory(dao, "dispatch-key").createReportRequest(Collections.singletonList(server.host())),
        () -> running[0], "dispatch-key").run();

    dispatch.run();
    assertEquals(0, server.getRequests());

    running[0] = true;
    server.refuseNextWith(500);
    dispatch.run();
    assertEquals(1, server.getRequests());
    // Delays after 1, 2 and 3 failures: 1, 3 and 7 seconds, the last capped at 5.
    int[] delays = {1, 3, 5};
    for (int i = 0; i < delays.length; i++) {
      now[0] += delays[i] - 1;
      assertFalse(backoff.canSend());
      now[0] += 1;
      assertTrue(backoff.canSend());
      if (i < delays.length - 1) {
        backoff.recordAttempt();
      }
    }
    dispatch.run();
    assertEquals(1, server.getReports().size());
    assertEquals(0, dao.count());
    backoff.recordAttempt();
    // A success brought the count back: one failure gives the shortest delay again.
    now[0] += 1;
    assertTrue(backoff.canSend());
    // However many failures come in a row, the delay stays at the cap.
    for (int i = 0; i < 31; i++) {
      backoff.recordAttempt();
    }
    assertFalse(backoff.canSend());
  }

  @Test
  public void anOlderDatabaseIsUpgradedByTheScripts() {
    SQLiteOpenHelper first = new SQLiteOpenHelper(app, "upgrade-test.db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbSchema.Tables.CREATE_REPORTS);
        db.execSQL(DbSchema.Tables.CREATE_SESSIONS);
        db.execSQL("CREATE TABLE preferences (key TEXT, value TEXT)");
        db.execSQL("INSERT INTO sessions (id, type, start_time) VALUES ('1', 'FOREGROUND', 5)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    first.getWritableDatabase();
    first.close();

    SQLiteDatabase db = new DatabaseOpenHelper(app, "upgrade-test.db").getWritableDatabase();
    assertEquals("", single(db, "SELECT wifi_network_info FROM sessions WHERE id = '1'"));
    assertEquals(String.valueOf(Build.VERSION.SDK_INT), single(db, "SELECT API_LEVEL FROM api_level_info"));
    assertEquals("0", single(db, "SELECT count() FROM sqlite_master WHERE name = 'preferences'"));
    assertEquals("2", single(db, "SELECT count() FROM sqlite_master WHERE name IN ('permissions', 'key_value')"));
  }

  private static String single(SQLiteDatabase db, String sql) {
    try (Cursor cursor = db.rawQuery(sql, null)) {
      assertTrue(cursor.moveToFirst());
      return cursor.getString(0);
    }
  }

  private InternalReporter reporter(String key, String host, Integer maxReports) {
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    sender.setCustomHosts(host == null ? null : Collections.singletonList(host));
    ReporterInternalConfig.Builder config = ReporterInternalConfig.newBuilder(key);
    if (maxReports != null) {
      config.withMaxReportsInDatabaseCount(maxReports);
    }
    return new InternalReporter(app, new ApiKey(key), config.build(), sender);
  }

  private ReportContext component(String key) throws InterruptedException {
    ComponentId id = new ComponentId(app.getPackageName(), key);
    return await(() -> (ReportContext) service.getHost().getRegistry().findEntry(id));
  }
}
