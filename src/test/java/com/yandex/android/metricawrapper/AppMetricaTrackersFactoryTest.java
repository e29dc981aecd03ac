package com.yandex.android.metricawrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.yandex.android.appanalytics.AppAnalytics;
import com.yandex.android.appanalytics.UserInfo;
import com.yandex.metrica.IMetricaService;
import com.yandex.metrica.MetricaService;
import com.yandex.metrica.impl.core.EventFactory.EventType;
import com.yandex.metrica.impl.core.ReportEvent;
import com.yandex.metrica.impl.core.ServiceParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The factory's trackers, registered with AppAnalytics as an app does, report through the analytics
 * library: what reaches its service is recorded by an in-test binder. The application's tracker
 * activates the library, which is done once per process; Robolectric gives each instrumentation
 * configuration a sandbox of its own, so this activation leaves the analytics library's tests alone. The app's start
 * (MainApplication, which activates the library with its own key) does not run here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yandex.android.metricawrapper", application = Application.class)
public class AppMetricaTrackersFactoryTest {

  private static final String APP_KEY = "courier-key";
  private static final String AM_KEY = "<AM_API_KEY>";
  private static final String PROMOLIBRARY_DEBUG_KEY = "<PROMOLIBRARY_DEBUG_API_KEY>";

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Bundle> reported = new CopyOnWriteArrayList<>();
  private final List<String> resumed = new CopyOnWriteArrayList<>();
  private final List<String> paused = new CopyOnWriteArrayList<>();

  @Test
  public void eachTrackerReportsUnderItsKeyAndTheAccountsOneAlsoUnderTheApps() throws Exception {
    bindRecordingService();
    AppAnalytics analytics = AppAnalytics.getInstance();
    analytics.registerTracker(AppMetricaTrackersFactory.createTrackerForApplication(app, APP_KEY));
    analytics.registerTracker(AppMetricaTrackersFactory.createTrackerForAm(app));
    // In a debuggable app a library's tracker reports under its debug key.
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    analytics.registerTracker(AppMetricaTrackersFactory.createTrackerForPromolibrary(app));

    Activity activity = Robolectric.buildActivity(Activity.class).get();
    analytics.onStartSession(activity);
    analytics.trackEvent("order_taken", Collections.singletonMap("id", 7));
    analytics.trackUserInfo(new UserInfo() {
      @Override
      public String getId() {
        return "courier-1";
      }

      @Override
      public Map<String, String> getOptions() {
        return Collections.singletonMap("city", "moscow");
      }

      @Override
      public String getType() {
        return "courier";
      }
    });
    analytics.onEndSession(activity);

    for (int i = 0; i < 1000 && (paused.size() < 4 || keysOf(EventType.EVENT_TYPE_USER_INFO).size() < 5); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // The accounts tracker's sessions also go to the app's reporter; the promo library's do not.
    assertEquals(Arrays.asList(AM_KEY, PROMOLIBRARY_DEBUG_KEY, APP_KEY, APP_KEY), sorted(resumed));
    assertEquals(Arrays.asList(AM_KEY, PROMOLIBRARY_DEBUG_KEY, APP_KEY, APP_KEY), sorted(paused));
    assertEquals(Arrays.asList(AM_KEY, PROMOLIBRARY_DEBUG_KEY, APP_KEY), keysOf(EventType.EVENT_TYPE_REGULAR));
    for (Bundle bundle : reported) {
      ReportEvent event = ReportEvent.fromBundle(bundle);
      if (event.getEventType() == EventType.EVENT_TYPE_REGULAR) {
        assertEquals("order_taken", event.getName());
        assertEquals(7, new JSONObject(event.getValue()).getInt("id"));
      }
    }
    // A library tracker's user info also goes to the activated app's reporter.
    assertEquals(Arrays.asList(AM_KEY, PROMOLIBRARY_DEBUG_KEY, APP_KEY, APP_KEY, APP_KEY),
        keysOf(EventType.EVENT_TYPE_USER_INFO));
  }

  private List<String> keysOf(EventType type) {
    List<String> keys = new ArrayList<>();
    for (Bundle bundle : reported) {
      ReportEvent event = ReportEvent.fromBundle(bundle);
      if (event.getEventType() == type) {
        keys.add(event.getApiKey());
      }
    }
    return sorted(keys);
  }

  private static List<String> sorted(List<String> keys) {
    List<String> copy = new ArrayList<>(keys);
    Collections.sort(copy);
    return copy;
  }

  /** Binds, in place of the library's service, a binder that keeps what the library hands it. */
  private void bindRecordingService() {
    Intent intent = new Intent("com.yandex.metrica.IMetricaService")
        .setClassName(app, MetricaService.class.getName());
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, new ComponentName(app, MetricaService.class), new IMetricaService.Stub() {
          @Override
          public void reportData(Bundle data) {
            reported.add(data);
          }

          @Override
          public void resumeUserSession(Bundle params) {
            resumed.add(params.getString(ServiceParams.KEY_API_KEY));
          }

          @Override
          public void pauseUserSession(Bundle params) {
            paused.add(params.getString(ServiceParams.KEY_API_KEY));
          }
        });
  }
}
