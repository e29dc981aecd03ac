package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServiceCommandSenderTest {

  private static final String API_KEY = "test-api-key";

  private final RecordingMetricaService service = new RecordingMetricaService();
  private HandlerExecutor executor;
  private InternalReporter reporter;

  @Before
  public void setUp() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        MetricaIntentFactory.createBindIntent(app),
        new ComponentName(app, "com.yandex.metrica.MetricaService"),
        service);
    executor = new HandlerExecutor("metrica-ipc-test");
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    reporter = new InternalReporter(app, new ApiKey(API_KEY),
        ReporterInternalConfig.newBuilder(API_KEY).withMaxReportsInDatabaseCount(500).build(), sender);
  }

  @After
  public void tearDown() {
    executor.getLooper().quit();
  }

  @Test
  public void eventsMadeBeforeTheConnectionArriveAfterItInOrder() throws Exception {
    reporter.reportEvent("first", "{\"a\":1}");
    // The connection is handed over on the main looper, so nothing arrives until it runs.
    Thread.sleep(100);
    assertTrue(service.reported.isEmpty());

    awaitReports(1);
    reporter.reportEvent("second", "two");
    awaitReports(2);

    ReportEvent first = ReportEvent.fromBundle(service.reported.get(0));
    assertEquals(EventFactory.EventType.EVENT_TYPE_REGULAR, first.getEventType());
    assertEquals("first", first.getName());
    assertEquals("{\"a\":1}", first.getValue());
    assertEquals(API_KEY, first.getApiKey());
    assertEquals(500, service.reported.get(0).getInt("max_reports_in_database_count"));
    ReportEvent second = ReportEvent.fromBundle(service.reported.get(1));
    assertEquals("second", second.getName());
    assertEquals("two", second.getValue());
  }

  @Test
  public void mapValuesUserInfoAndEnvironmentAreSentAsTheirOwnEvents() throws Exception {
    Map<String, Object> attributes = new LinkedHashMap<>();
    attributes.put("screen", "main");
    attributes.put("count", 3);
    reporter.reportEvent("opened", attributes);
    reporter.setUserInfo(new UserInfo("user-1"));
    reporter.putAppEnvironmentValue("build", "debug");
    reporter.resumeSession();
    awaitReports(3);

    ReportEvent opened = ReportEvent.fromBundle(service.reported.get(0));
    JSONObject value = new JSONObject(opened.getValue());
    assertEquals("main", value.getString("screen"));
    assertEquals(3, value.getInt("count"));

    ReportEvent userInfo = ReportEvent.fromBundle(service.reported.get(1));
    assertEquals(EventFactory.EventType.EVENT_TYPE_SET_USER_INFO, userInfo.getEventType());
    assertEquals("user-1", new JSONObject(userInfo.getValue()).getString("user_id"));

    ReportEvent environment = ReportEvent.fromBundle(service.reported.get(2));
    assertEquals(EventFactory.EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED, environment.getEventType());
    assertEquals("build", environment.getName());
    assertEquals("debug", environment.getValue());

    for (int i = 0; i < 100 && service.resumed.isEmpty(); i++) {
      Thread.sleep(10);
    }
    assertEquals(API_KEY, service.resumed.get(0).getString(ServiceParams.KEY_API_KEY));
  }

  @Test
  public void errorsCarryTheThrowable() throws Exception {
    reporter.reportError("boom", new IllegalStateException("bad thing"));
    awaitReports(1);

    ReportEvent error = ReportEvent.fromBundle(service.reported.get(0));
    assertEquals(EventFactory.EventType.EVENT_TYPE_ERROR, error.getEventType());
    assertEquals("boom", error.getName());
    ThrowableModel model = ThrowableModel.parseFrom(Base64.decode(error.getValue(), Base64.DEFAULT));
    assertEquals("boom", model.message);
    assertEquals("java.lang.IllegalStateException", model.cause.exceptionClass);
    assertEquals("bad thing", model.cause.message);

    // Once connected, an unhandled exception is delivered before the call returns.
    reporter.reportUnhandledException(new RuntimeException("crash"));
    assertEquals(2, service.reported.size());
    ReportEvent crash = ReportEvent.fromBundle(service.reported.get(1));
    assertEquals(EventFactory.EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, crash.getEventType());
    ThrowableModel crashModel = ThrowableModel.parseFrom(Base64.decode(crash.getValue(), Base64.DEFAULT));
    assertEquals("crash", crashModel.cause.message);
    assertNull(crash.getDeviceId());
  }

  private void awaitReports(int count) throws InterruptedException {
    for (int i = 0; i < 500 && service.reported.size() < count; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(count, service.reported.size());
  }

}
