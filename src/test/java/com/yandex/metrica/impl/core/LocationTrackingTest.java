package com.yandex.metrica.impl.core;

import static com.yandex.metrica.impl.core.MetricaServiceTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.yandex.metrica.MetricaService;
import com.yandex.metrica.ReporterInternalConfig;

import localserver.ReportServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** With location tracking on, the device's fix rides on the events the app reports, up to the upload. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final LocationManager locationManager = app.getSystemService(LocationManager.class);
  private final ReportServer server;
  private HandlerExecutor executor;
  private MetricaService service;

  public LocationTrackingTest() throws Exception {
    server = new ReportServer();
  }

  @Before
  public void setUp() throws Exception {
    executor = new HandlerExecutor("location-tracking-test");
    service = MetricaServiceTest.startService(app);
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
  }

  @After
  public void tearDown() {
    ServiceLocator.getInstance().getLocationInfoProvider().stopTracking();
    executor.getLooper().quit();
    server.close();
  }

  @Test
  public void withTrackingOnTheFixRidesOnTheNextEventToTheUpload() throws Exception {
    InternalReporter reporter = reporter("located-key", true);
    Location first = fix(LocationManager.GPS_PROVIDER, 55.75, 37.61, System.currentTimeMillis(), 30);
    shadowOf(locationManager).simulateLocation(first);
    reporter.reportEvent("first");
    // A newer, more accurate fix that the provider last knew replaces it.
    Location second = fix(LocationManager.GPS_PROVIDER, 55.76, 37.62, first.getTime() + 1000, 10);
    shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, second);
    reporter.reportEvent("second");

    ComponentId id = new ComponentId(app.getPackageName(), "located-key");
    ReportDao dao = await(() -> (ReportContext) service.getHost().getRegistry().findEntry(id))
        .getDeliveryManager().getDao();
    await(() -> dao.count() == 2 ? dao : null);
    List<ReportEvent> stored = new ArrayList<>(dao.readReports().values());
    assertEquals(55.75, stored.get(0).location.getLatitude(), 0);
    assertEquals(10, stored.get(1).location.getAccuracy(), 0);

    reporter.sendEventsBuffer();
    ReportProto.Session.Event[] events = uploaded();
    assertEquals("first", events[0].label);
    assertEquals(55.75, events[0].location.latitude, 0);
    assertEquals(37.61, events[0].location.longitude, 0);
    assertEquals(first.getTime(), events[0].location.time);
    assertEquals(30, events[0].location.accuracy, 0);
    assertEquals("gps", events[0].location.provider);
    assertEquals(55.76, events[1].location.latitude, 0);
  }

  @Test
  public void withTrackingOffNoLocationRides() throws Exception {
    InternalReporter reporter = reporter("unlocated-key", false);
    shadowOf(locationManager).simulateLocation(
        fix(LocationManager.GPS_PROVIDER, 55.75, 37.61, System.currentTimeMillis(), 30));
    reporter.reportEvent("unlocated");
    reporter.sendEventsBuffer();
    ReportProto.Session.Event[] events = uploaded();
    assertEquals("unlocated", events[0].label);
    assertNull(events[0].location);
  }

  @Test
  public void theBestFixIsTheNewerOneUnlessItIsMuchLessAccurateOrFromAnotherProvider() {
    long now = 10_000_000L;
    long window = LocationFilter.TWO_MINUTES_MS;
    Location current = fix("gps", 0, 0, now, 20);
    // Past the two minutes, time alone decides.
    assertTrue(LocationFilter.isBetterLocation(fix("network", 0, 0, now + window + 1, 900), current, window, 200));
    assertFalse(LocationFilter.isBetterLocation(fix("gps", 0, 0, now - window - 1, 1), current, window, 200));
    // Within them, a more accurate fix wins even when older.
    assertTrue(LocationFilter.isBetterLocation(fix("network", 0, 0, now - 60_000, 10), current, window, 200));
    assertTrue(LocationFilter.isBetterLocation(fix("network", 0, 0, now + 1, 20), current, window, 200));
    assertFalse(LocationFilter.isBetterLocation(fix("gps", 0, 0, now, 20), current, window, 200));
    // A newer, less accurate fix wins only from the same provider and within the threshold.
    assertTrue(LocationFilter.isBetterLocation(fix("gps", 0, 0, now + 1, 200), current, window, 200));
    assertFalse(LocationFilter.isBetterLocation(fix("network", 0, 0, now + 1, 200), current, window, 200));
    assertFalse(LocationFilter.isBetterLocation(fix("gps", 0, 0, now + 1, 221), current, window, 200));

    // The filter takes GPS and network fixes only.
    LocationFilter filter = new LocationFilter(null);
    filter.update(fix("passive", 0, 0, now, 5));
    assertNull(filter.getLastValue());
    filter.update(current);
    filter.update(fix("gps", 0, 0, now - 1, 30));
    assertEquals(current, filter.getLastValue());
  }

  private InternalReporter reporter(String key, boolean locationTracking) {
    ServiceCommandSender sender =
        new ServiceCommandSender(new ServiceParams(null), app, new ServiceSettings(executor));
    sender.setCustomHosts(Collections.singletonList(server.host()));
    sender.setPrivacyFlags(locationTracking, null, null);
    return new InternalReporter(app, new ApiKey(key), ReporterInternalConfig.newBuilder(key).build(), sender);
  }

  private ReportProto.Session.Event[] uploaded() throws InterruptedException {
    List<ReportProto> reports = await(() -> server.getReports().isEmpty() ? null : server.getReports());
    return reports.get(0).sessions[0].events;
  }

  private static Location fix(String provider, double latitude, double longitude, long time, float accuracy) {
    Location location = new Location(provider);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setTime(time);
    location.setAccuracy(accuracy);
    return location;
  }
}
