package com.yandex.android.appanalytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The app's analytics calls fan out to every tracker registered once. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

  @Test
  public void everyCallReachesEachRegisteredTrackerOnce() {
    List<String> calls = new ArrayList<>();
    AppAnalyticsTracker first = new RecordingTracker("first", calls);
    AppAnalyticsTracker second = new RecordingTracker("second", calls);
    AppAnalytics analytics = AppAnalytics.getInstance();
    analytics.registerTracker(first);
    analytics.registerTracker(second);
    analytics.registerTracker(first);
    analytics.registerTracker(null);

    Activity activity = Robolectric.buildActivity(Activity.class).get();
    UserInfo user = new UserInfo() {
      @Override
      public String getId() {
        return "courier-1";
      }

      @Override
      public Map<String, String> getOptions() {
        return Collections.emptyMap();
      }

      @Override
      public String getType() {
        return "courier";
      }
    };
    analytics.onStartSession(activity);
    analytics.trackEvent("opened");
    analytics.trackEvent("order_taken", Collections.singletonMap("id", 7));
    analytics.setUserInfo(user);
    analytics.trackUserInfo(user);
    analytics.putAppEnvironmentValue("city", "moscow");
    analytics.onEndSession(activity);

    assertEquals(Arrays.asList(
        "first start", "second start",
        "first opened", "second opened",
        "first order_taken {id=7}", "second order_taken {id=7}",
        "first set courier-1", "second set courier-1",
        "first track courier-1", "second track courier-1",
        "first city=moscow", "second city=moscow",
        "first end", "second end"), calls);
  }

  private static class RecordingTracker implements AppAnalyticsTracker {
    private final String name;
    private final List<String> calls;

    RecordingTracker(String name, List<String> calls) {
      this.name = name;
      this.calls = calls;
    }

    @Override
    public void onStartSession(Activity activity) {
      calls.add(name + " start");
    }

    @Override
    public void onEndSession(Activity activity) {
      calls.add(name + " end");
    }

    @Override
    public void trackEvent(String eventName) {
      calls.add(name + " " + eventName);
    }

    @Override
    public void trackEvent(String eventName, Map<String, ?> parameters) {
      calls.add(name + " " + eventName + " " + parameters);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
      calls.add(name + " set " + userInfo.getId());
    }

    @Override
    public void trackUserInfo(UserInfo userInfo) {
      calls.add(name + " track " + userInfo.getId());
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
      calls.add(name + " " + key + "=" + value);
    }
  }
}
