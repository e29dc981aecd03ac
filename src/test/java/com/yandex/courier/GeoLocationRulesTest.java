package com.yandex.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.location.Location;

import com.yandex.courier.GeoLocation.GeoLocationOptions;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsBatch;
import com.yandex.courier.GeoLocation.GeoLocationsQueue.GeoLocationsQueue;
import com.yandex.courier.GeoLocation.Logs.DatabaseLogger;
import com.yandex.courier.GeoLocation.Logs.DummyLogger;
import com.yandex.courier.GeoLocation.Logs.LogLevels;
import com.yandex.courier.GeoLocation.Logs.database.Log;
import com.yandex.courier.GeoLocation.Repeater.RepeaterTimerTask;
import com.yandex.courier.GeoLocation.SendLocationsHandlers.SendHandler;
import com.yandex.courier.GeoLocation.SendLocationsHandlers.SendLocationsHandlersFactory;
import com.yandex.courier.GeoLocation.SendLocationsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GeoLocationRulesTest {
  private final Application context = RuntimeEnvironment.getApplication();
  private final GeoLocationOptions options = new GeoLocationOptions();

  private static Location fix(long time) {
    Location location = new Location("gps");
    location.setTime(time);
    location.setLatitude(55 + time % 100 / 1000.0);
    return location;
  }

  private static SendLocationsParams route(String routeId) {
    SendLocationsParams params = new SendLocationsParams();
    params.courierId = "7";
    params.routeId = routeId;
    params.authToken = "secret";
    return params;
  }

  private static List<Long> times(List<Location> locations) {
    List<Long> times = new ArrayList<>();
    for (Location location : locations) {
      times.add(location.getTime());
    }
    return times;
  }

  @Test
  public void batchTakesTheOldestRouteWithinTheBatchSizeInTimeOrder() {
    options.maxBatchSize = 3;
    GeoLocationsQueue queue = new GeoLocationsQueue(context, new DummyLogger(), options);
    queue.push(fix(1_600_000_000_030L), route("1"));
    queue.push(fix(1_600_000_000_010L), route("1"));
    queue.push(fix(1_600_000_000_020L), route("2"));
    queue.push(fix(1_600_000_000_015L), route("1"));
    queue.push(fix(1_600_000_000_040L), route("null"));

    GeoLocationsBatch batch = queue.getGeoLocationsBatch();
    assertEquals("1", batch.routeId);
    assertEquals(List.of(1_600_000_000_010L, 1_600_000_000_015L), times(batch.locations));
    assertEquals(55.010, batch.locations.get(0).getLatitude(), 1e-9);
    assertEquals(4, queue.getSize());
  }

  @Test
  public void sendResultsDeleteKeepOrCountTheBatch() {
    options.maxAttemptSendCount = 2;
    GeoLocationsQueue queue = new GeoLocationsQueue(context, new DummyLogger(), options);
    SendHandler chain = SendLocationsHandlersFactory.createSendHandlersChain(context, new DummyLogger(), queue);
    queue.push(fix(1_600_000_000_010L), route("1"));
    queue.push(fix(1_600_000_000_020L), route("1"));
    ArrayList<Location> batch = queue.getGeoLocationsBatch().locations;

    for (int kept : new int[] {0, 502, 504, 500}) {
      chain.handle(kept, batch);
      assertEquals("after " + kept, 2, queue.getSize());
    }
    chain.handle(404, batch);
    assertEquals(0, queue.getSize());

    queue.push(fix(1_600_000_000_030L), route("1"));
    queue.push(fix(1_600_000_000_035L), route("2"));
    queue.push(fix(1_600_000_000_040L), route("1"));
    chain.handle(204, queue.getGeoLocationsBatch().locations);
    assertEquals(1, queue.getSize());
    assertEquals("2", queue.getGeoLocationsBatch().routeId);
  }

  private static TreeSet<String> messages(DatabaseLogger logger) {
    TreeSet<String> messages = new TreeSet<>();
    for (Log log : logger.getLogs(100)) {
      messages.add(log.level + " " + log.message);
    }
    return messages;
  }

  @Test
  public void traceIsKeptInMemoryTrimmedAndFlushedWithAWarning() {
    options.logsTraceLengthLimit = 2;
    DatabaseLogger logger = new DatabaseLogger(context, options);
    for (int i = 1; i <= 12; i++) {
      logger.log(LogLevels.TRACE, "t" + i);
    }
    logger.log(LogLevels.INFO, "i");
    assertEquals(new TreeSet<>(List.of("INFO i")), messages(logger));

    logger.log(LogLevels.WARNING, "w");
    assertEquals(new TreeSet<>(List.of("INFO i", "TRACE t11", "TRACE t12", "WARNING w")), messages(logger));
    logger.log(LogLevels.ERROR, "e");
    assertEquals(5, messages(logger).size());
  }

  @Test
  public void logsExpire() throws Exception {
    options.logsExpireDuration = 50;
    DatabaseLogger logger = new DatabaseLogger(context, options);
    logger.log(LogLevels.INFO, "old");
    Thread.sleep(60);
    logger.log(LogLevels.INFO, "new");
    logger.removeOldLogs();
    assertEquals(new TreeSet<>(List.of("INFO new")), messages(logger));
  }

  @Test
  public void repeaterSendsTheLastFixAgainOnlyWhenNoneCameForTooLong() throws Exception {
    options.maxTime = 100;
    options.deltaTime = 10;
    List<Location> emitted = new ArrayList<>();
    RepeaterTimerTask task = new RepeaterTimerTask(emitted::add, options, new DummyLogger());
    task.run();
    task.updateLocation(fix(1_600_000_000_010L));
    task.run();
    assertEquals(0, emitted.size());

    Thread.sleep(100);
    long before = System.currentTimeMillis();
    task.run();
    assertEquals(1, emitted.size());
    assertEquals("repeater", emitted.get(0).getProvider());
    assertEquals(55.010, emitted.get(0).getLatitude(), 1e-9);
    assertEquals(true, emitted.get(0).getTime() >= before);
  }
}
