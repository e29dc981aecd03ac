package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.DummyLogger;

import localserver.CourierServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class GeoLocationModuleTest {
  private static final int SEND_INTERVAL = 20;
  private CourierServer server;
  private AppHost host;
  private ShadowLocationManager locations;

  @Before
  public void setUp() throws Exception {
    server = new CourierServer(443, System.getProperty("courier.keystore"), "courier".toCharArray());
    host = new AppHost();
    shadowOf(host.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    locations = shadowOf((LocationManager) host.application.getSystemService(Context.LOCATION_SERVICE));
  }

  @After
  public void tearDown() throws Exception {
    host.call("GeoLocationModule", "stopService");
    server.close();
  }

  private static Location fix(double latitude, double longitude, long time) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setAccuracy(5);
    location.setTime(time);
    return location;
  }

  /** Delivers a fix after the send interval has passed, so that the chain sends a batch. */
  private void deliverAndSend(Location fix, int sends) throws Exception {
    Thread.sleep(SEND_INTERVAL + 1);
    locations.simulateLocation(fix);
    host.awaitEvents("geoLocation:onUpdateRequestStatus", sends);
  }

  private long queued() {
    return new GeoLocationsQueue(host.application, new DummyLogger(), new GeoLocationOptions()).getSize();
  }

  @Test
  public void tracksQueuesSendsAndStops() throws Exception {
    host.call("GeoLocationModule", "startService",
        new JSONObject().put("courierId", "7").put("routeId", "42").put("authToken", "secret"),
        new JSONObject().put("minTime", 0).put("minDistance", 0).put("maxBatchSize", 1)
            .put("sendInterval", SEND_INTERVAL).put("maxAttemptSendCount", 1));
    assertEquals(true, host.call("GeoLocationModule", "checkServiceRunning"));
    assertEquals("on", host.awaitEvents("geoLocation:onUpdateStatus", 1).get(0).getJSONObject(1).get("status"));

    deliverAndSend(fix(55.75, 37.61, 1_600_000_000_000L), 1);
    JSONObject coordinates = host.events("geoLocation:onUpdateCoordinates").get(0).getJSONObject(1);
    assertEquals(55.75, coordinates.getDouble("latitude"), 1e-9);
    assertEquals(1.6e12, coordinates.getDouble("timestamp"), 1);
    CourierServer.Push push = server.getPushes().get(0);
    assertEquals("7/42/Auth secret", push.courierId + "/" + push.routeId + "/" + push.authorization);
    JSONObject position = push.positions.getJSONObject(0);
    assertEquals(37.61, position.getDouble("longitude"), 1e-9);
    assertEquals(1_600_000_000_000L, position.getLong("time"));
    assertEquals(0, queued());

    server.setStatusCode(502);
    deliverAndSend(fix(55.76, 37.62, 1_600_000_010_000L), 2);
    assertEquals(1, queued());
    server.setStatusCode(200);
    deliverAndSend(fix(55.77, 37.63, 1_600_000_020_000L), 3);
    assertEquals(1_600_000_010_000L, sentTime(2));
    assertEquals(1, queued());
    server.setStatusCode(500);
    deliverAndSend(fix(55.78, 37.64, 1_600_000_030_000L), 4);
    assertEquals(1_600_000_020_000L, sentTime(3));
    assertEquals(1, queued());
    server.close();
    deliverAndSend(fix(55.79, 37.65, 1_600_000_040_000L), 5);
    assertEquals(2, queued());

    List<Integer> statuses = new ArrayList<>();
    for (JSONArray event : host.events("geoLocation:onUpdateRequestStatus")) {
      statuses.add(event.getJSONObject(1).getInt("httpStatusCode"));
    }
    assertEquals(List.of(200, 502, 200, 500, 0), statuses);

    host.call("GeoLocationModule", "stopService");
    assertEquals(false, host.call("GeoLocationModule", "checkServiceRunning"));
  }

  /** The time of the one position in the push with this index. */
  private long sentTime(int push) throws Exception {
    JSONArray positions = server.getPushes().get(push).positions;
    assertEquals(1, positions.length());
    return positions.getJSONObject(0).getLong("time");
  }

  @Test
  public void providerStatusReachesJs() throws Exception {
    host.call("GeoLocationModule", "startService", new JSONObject(), new JSONObject());
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    assertEquals("disabled",
        host.awaitEvents("geoLocation:onUpdateProviderStatus", 1).get(0).getJSONObject(1).get("status"));
  }

  @Test
  public void logsAndLastKnownLocation() throws Exception {
    assertEquals(JSONObject.NULL, host.call("GeoLocationModule", "getLastKnownLocation"));
    host.call("GeoLocationModule", "startService",
        new JSONObject().put("courierId", "7").put("routeId", "42"), new JSONObject());
    locations.simulateLocation(fix(55.75, 37.61, 1_600_000_000_000L));
    host.call("GeoLocationModule", "stopService");

    JSONArray logs = new JSONArray((String) host.call("GeoLocationModule", "getLogs", new JSONObject()));
    List<String> lines = new ArrayList<>();
    for (int i = 0; i < logs.length(); i++) {
      JSONObject log = logs.getJSONObject(i);
      assertTrue(log.getString("formattedTimestamp").matches("\\d{4}-\\d\\d-\\d\\dT[\\d:.]+ [+-]\\d{4}"));
      lines.add(log.getString("level") + " " + log.getString("message"));
    }
    assertTrue(lines.toString(), lines.contains("INFO start service, routeId: 42, courierId: 7"));
    assertTrue(lines.toString(), lines.contains("INFO stop service"));
    assertEquals(1, new JSONArray((String) host.call("GeoLocationModule", "getLogs",
        new JSONObject().put("limit", 1))).length());

    JSONObject last = (JSONObject) host.call("GeoLocationModule", "getLastKnownLocation");
    assertEquals("55.75", last.getString("latitude"));
    assertEquals("1600000000000", last.getString("time"));
  }
}
