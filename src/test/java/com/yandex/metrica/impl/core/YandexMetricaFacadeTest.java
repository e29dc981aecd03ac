package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.yandex.metrica.AdsIdentifiersResult;
import com.yandex.metrica.DeferredDeeplinkListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.IParamsCallback;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;

import localserver.ReportServer;
import localserver.StartupServer;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The facade's jobs in the order an app meets them. The library keeps its components in statics for
 * the process, so one test walks through them all; the tests of the calls that need an activated
 * library come after it (by name) and activate it themselves when run alone. They run in a sandbox of their own,
 * without the app's start (MainApplication activates the library with its own key).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yandex.metrica.impl.core", application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class YandexMetricaFacadeTest {

  private static final String MAIN_KEY = "main-key";
  private static final String OTHER_KEY = "accounts-key";
  private static final String SELF_KEY = "00000000-0000-0000-0000-000000000000";
  /** An install referrer that carries a deeplink with two parameters. */
  private static final String REFERRER =
      "utm_source=ad&deeplink=courier%3A%2F%2Forder%3Fid%3D7%26from%3Dad";

  private RecordingMetricaService service;
  private final ReportServer reportServer;
  private final StartupServer startupServer;

  public YandexMetricaFacadeTest() throws Exception {
    reportServer = new ReportServer();
    startupServer = new StartupServer();
  }

  @Test
  public void callsFromActivationOnReachTheServiceUnderTheirKeys() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // What the library sends is recorded on its way to the library's own service.
    MetricaService metrica = Robolectric.buildService(MetricaService.class).create().get();
    RecordingMetricaService service = new RecordingMetricaService(
        IMetricaService.Stub.asInterface(metrica.onBind(MetricaIntentFactory.createBindIntent(app))));
    this.service = service;
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        MetricaIntentFactory.createBindIntent(app),
        new ComponentName(app, "com.yandex.metrica.MetricaService"),
        service);

    // Before activation the facade refuses calls, and the library's own reporter keeps them.
    assertThrows(ValidationException.class, () -> YandexMetrica.reportEvent("early", "x"));
    AppMetricaReporter.getReporter().reportEvent("kept_before_activation");

    // Activation as the app's start does it.
    YandexMetricaInternal.initialize(app,
        YandexMetricaInternalConfig.newBuilder(MAIN_KEY).withLocationTracking(true)
            .withCustomHosts(Arrays.asList(startupServer.host(), reportServer.host())).build());

    // Activity tracking: a resumed activity resumes the main reporter's session.
    YandexMetrica.enableActivityAutoTracking(app);
    // Tracking starts on the library's executor, as it would before an app's first activity.
    ReporterExecutor.getInstance().submit(() -> null).get();
    ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

    // The app's module calls.
    YandexMetrica.reportEvent("order_taken", "{\"id\":7}");
    YandexMetrica.reportError("sync failed", new Throwable("timeout"));
    // An error without a throwable gets one made at the call; attributes are taken at the call.
    YandexMetrica.reportError("no throwable", null);
    Map<String, Object> attributes = new HashMap<>();
    attributes.put("screen", "map");
    YandexMetrica.reportEvent("opened", attributes);
    attributes.put("late", true);

    // A reporter for another key, activated with a count out of range and then asked for, as the
    // wrappers do.
    YandexMetricaInternal.activateReporter(app,
        ReporterInternalConfig.newBuilder(OTHER_KEY).withMaxReportsInDatabaseCount(20000).build());
    IReporterInternal other = YandexMetricaInternal.getReporter(app, OTHER_KEY);
    assertSame(other, YandexMetricaInternal.getReporter(app, OTHER_KEY));
    other.reportStatboxEvent("login", "{\"ok\":1}");
    assertThrows(ValidationException.class, () -> other.reportEvent(null, "x"));

    ReportEvent init = await(MAIN_KEY, null, EventFactory.EventType.EVENT_TYPE_INIT);
    assertNotNull(init);
    ReportEvent event = await(MAIN_KEY, "order_taken", EventFactory.EventType.EVENT_TYPE_REGULAR);
    assertEquals("{\"id\":7}", event.getValue());

    ThrowableModel error = errorOf(await(MAIN_KEY, "sync failed", EventFactory.EventType.EVENT_TYPE_ERROR));
    assertEquals("timeout", error.cause.message);
    ThrowableModel madeHere = errorOf(await(MAIN_KEY, "no throwable", EventFactory.EventType.EVENT_TYPE_ERROR));
    boolean fromHere = false;
    for (StackFrameProto frame : madeHere.cause.stacktrace) {
      fromHere |= YandexMetricaFacadeTest.class.getName().equals(frame.className);
    }
    assertTrue(fromHere);

    JSONObject opened = new JSONObject(await(MAIN_KEY, "opened", EventFactory.EventType.EVENT_TYPE_REGULAR).getValue());
    assertEquals("map", opened.getString("screen"));
    assertFalse(opened.has("late"));

    await(OTHER_KEY, null, EventFactory.EventType.EVENT_TYPE_INIT);
    assertEquals("{\"ok\":1}", await(OTHER_KEY, "login", EventFactory.EventType.EVENT_TYPE_STATBOX).getValue());
    assertEquals(10000, bundleOf(OTHER_KEY, "login").getInt("max_reports_in_database_count"));
    assertNotNull(await(SELF_KEY, "kept_before_activation", EventFactory.EventType.EVENT_TYPE_REGULAR));
    assertTrue(find(MAIN_KEY, "early", null) == null);
    for (int i = 0; i < 500 && service.resumed.isEmpty(); i++) {
      Thread.sleep(10);
    }
    assertEquals(MAIN_KEY, service.resumed.get(0).getString(ServiceParams.KEY_API_KEY));
    // The tracked activities also tell the metrics library's status monitor that the app is resumed.
    AppStatusMonitor appStatus = CoreFacade.peekInstance().getCore().appStatusMonitor;
    assertFalse(appStatus.isSuspended());
    // The service put the main key's events in the session that the resumed activity started.
    ReportContext main = (ReportContext) metrica.getHost().getRegistry()
        .findEntry(new ComponentId(app.getPackageName(), MAIN_KEY));
    assertNotNull(main.getStorage().getString("foreground_session_id", null));

    // Pausing the activity ends the session's stretch, and the stored events go to the report server.
    activity.pause();
    for (int i = 0; i < 500 && reportServer.getReports().isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // The paused activity paused the session on the service, and the app counts as suspended.
    for (int i = 0; i < 500 && service.paused.isEmpty(); i++) {
      Thread.sleep(10);
    }
    assertEquals(MAIN_KEY, service.paused.get(0).getString(ServiceParams.KEY_API_KEY));
    assertTrue(appStatus.isSuspended());
    List<String> labels = new ArrayList<>();
    for (ReportProto.Session session : reportServer.getReports().get(0).sessions) {
      for (ReportProto.Session.Event sent : session.events) {
        labels.add(sent.label);
      }
    }
    assertEquals(MAIN_KEY, reportServer.getApiKeys().get(0));
    assertTrue(labels.toString(), labels.containsAll(Arrays.asList("order_taken", "sync failed", "opened")));
    reportServer.close();

    // The startup identifiers: asked for at activation, issued by the startup stand-in.
    Map<String, String> identifiers = awaitIdentifiers(app);
    JSONObject issued = startupServer.getClients().values().iterator().next();
    assertEquals(issued.getString("device_id"), identifiers.get("yandex_mobile_metrica_device_id"));
    assertEquals(issued.getString("device_id_hash"), identifiers.get("appmetrica_device_id_hash"));
    assertEquals(issued.getString("device_id"), YandexMetricaInternal.getDeviceId(app));
    assertEquals(issued.getString("uuid"), YandexMetricaInternal.getUuid(app));
    // A name the library does not give is refused on the caller's thread.
    assertThrows(ValidationException.class, () -> YandexMetricaInternal.requestStartupIdentifiers(app,
        new IIdentifierCallback() {
          @Override
          public void onReceive(Map<String, String> identifiers) {
          }

          @Override
          public void onRequestError(Reason reason) {
          }
        }, Collections.singletonList("no_such_identifier")));
    // The same, asked for as startup parameters: one result, with no clids from this server.
    CompletableFuture<IParamsCallback.Result> params = new CompletableFuture<>();
    YandexMetricaInternal.requestStartupParams(app, new IParamsCallback() {
      @Override
      public void onReceive(Result result) {
        params.complete(result);
      }

      @Override
      public void onRequestError(Reason reason, Result result) {
        params.completeExceptionally(new AssertionError(reason));
      }
    }, Arrays.asList("yandex_mobile_metrica_device_id", "appmetrica_device_id_hash", "yandex_mobile_metrica_clids"));
    IParamsCallback.Result result = params.get(10, TimeUnit.SECONDS);
    assertEquals(issued.getString("device_id"), result.deviceId);
    assertEquals(issued.getString("device_id_hash"), result.deviceIdHash);
    assertEquals(new HashMap<String, String>(), result.clids);
    startupServer.close();
  }

  @Test
  public void deferredDeeplinkFromTheInstallReferrerReachesTheListener() throws Exception {
    activateWithReferrer();
    CompletableFuture<String> loaded = new CompletableFuture<>();
    YandexMetrica.requestDeferredDeeplink(new DeferredDeeplinkListener() {
      @Override
      public void onDeeplinkLoaded(String deeplink) {
        loaded.complete(deeplink);
      }

      @Override
      public void onError(Error error, String referrer) {
        loaded.completeExceptionally(new AssertionError(error + " " + referrer));
      }
    });
    assertEquals("courier://order?id=7&from=ad", loaded.get(10, TimeUnit.SECONDS));
  }

  @Test
  public void deferredDeeplinkParametersReachTheListener() throws Exception {
    activateWithReferrer();
    CompletableFuture<Map<String, String>> loaded = new CompletableFuture<>();
    YandexMetrica.requestDeferredDeeplinkParameters(new DeferredDeeplinkParametersListener() {
      @Override
      public void onParametersLoaded(Map<String, String> parameters) {
        loaded.complete(parameters);
      }

      @Override
      public void onError(Error error, String referrer) {
        loaded.completeExceptionally(new AssertionError(error + " " + referrer));
      }
    });
    Map<String, String> expected = new HashMap<>();
    expected.put("id", "7");
    expected.put("from", "ad");
    assertEquals(expected, loaded.get(10, TimeUnit.SECONDS));
  }

  @Test
  public void requestForAdsIdentifiersGetsAResult() throws Exception {
    reportServer.close();
    startupServer.close();
    CompletableFuture<AdsIdentifiersResult> received = new CompletableFuture<>();
    YandexMetricaInternal.requestAdsIdentifiers(RuntimeEnvironment.getApplication(), received::complete);
    assertNotNull(received.get(10, TimeUnit.SECONDS));
  }

  /**
   * Activates the library (nothing changes when the walk-through did) and puts the install
   * referrer where the install-referrer service's answer goes: the main reporter's core.
   */
  private void activateWithReferrer() {
    reportServer.close();
    startupServer.close();
    Application app = RuntimeEnvironment.getApplication();
    YandexMetricaInternal.initialize(app, YandexMetricaInternalConfig.newBuilder(MAIN_KEY).build());
    CoreFacade.getInstance(app).getCore().setReferrer(REFERRER);
  }

  private static Map<String, String> awaitIdentifiers(Application app) throws InterruptedException {
    Map<String, String> received = new ConcurrentHashMap<>();
    YandexMetricaInternal.requestStartupIdentifiers(app, new IIdentifierCallback() {
      @Override
      public void onReceive(Map<String, String> identifiers) {
        received.putAll(identifiers);
      }

      @Override
      public void onRequestError(Reason reason) {
        throw new AssertionError(reason);
      }
    }, Arrays.asList("yandex_mobile_metrica_device_id", "appmetrica_device_id_hash"));
    for (int i = 0; i < 500 && received.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return received;
  }

  private Bundle bundleOf(String apiKey, String name) {
    for (Bundle bundle : service.reported) {
      ReportEvent event = ReportEvent.fromBundle(bundle);
      if (apiKey.equals(event.getApiKey()) && name.equals(event.getName())) {
        return bundle;
      }
    }
    throw new AssertionError("no " + name + " for " + apiKey);
  }

  private static ThrowableModel errorOf(ReportEvent event) throws Exception {
    return ThrowableModel.parseFrom(Base64.decode(event.getValue(), Base64.DEFAULT));
  }

  private ReportEvent await(String apiKey, String name, EventFactory.EventType type) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      ReportEvent event = find(apiKey, name, type);
      if (event != null) {
        return event;
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    throw new AssertionError("no " + type + " " + name + " for " + apiKey);
  }

  private ReportEvent find(String apiKey, String name, EventFactory.EventType type) {
    for (Bundle bundle : service.reported) {
      ReportEvent event = ReportEvent.fromBundle(bundle);
      if (apiKey.equals(event.getApiKey()) && (type == null || type == event.getEventType())
          && (name == null || name.equals(event.getName()))) {
        return event;
      }
    }
    return null;
  }
}
