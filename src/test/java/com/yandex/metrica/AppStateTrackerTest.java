package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yandex.metrica.impl.core.AppStatusMonitor;
import com.yandex.pulse.ApplicationStatusMonitor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The app is resumed with its first resumed activity and suspended when the last one pauses. */
public class AppStateTrackerTest {

  @Test
  public void suspendsWhenTheLastResumedActivityPauses() {
    AppStateTracker tracker = new AppStateTracker();
    AppStatusMonitor monitor = new AppStatusMonitor();
    tracker.registerListener(monitor);
    List<String> heard = new ArrayList<>();
    monitor.setCallback(new ApplicationStatusMonitor.ApplicationStatusCallback() {
      @Override
      public void onSuspend() {
        heard.add("suspend");
      }

      @Override
      public void onResume() {
        heard.add("resume");
      }
    });

    // A pause of an activity resumed before the tracking began changes nothing.
    tracker.onPause();
    assertTrue(monitor.isSuspended());
    tracker.onResume();
    tracker.onResume();
    tracker.onPause();
    assertFalse(monitor.isSuspended());
    tracker.onPause();
    assertTrue(monitor.isSuspended());
    assertEquals(List.of("resume", "suspend"), heard);
  }
}
