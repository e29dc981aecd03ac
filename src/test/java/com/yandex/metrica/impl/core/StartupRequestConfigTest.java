package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;

import com.yandex.metrica.MetricaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartupRequestConfigTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private static StartupRequestConfig.Arguments args(String deviceType, String version, String build,
      List<String> clids, Map<String, String> params) {
    return new StartupRequestConfig.Arguments(deviceType, version, build, clids, params);
  }

  private StartupRequestTask task(EventBatch batch, StartupRequestConfig.Arguments arguments) {
    return new StartupRequestTask(
        new StartupRequestConfig.Builder(app, app.getPackageName()), batch, arguments);
  }

  private static EventBatch batch(String deviceId, String uuid, String hash) {
    return new EventBatch(null, deviceId, uuid, hash, null, 0L);
  }

  @Test
  public void cachedConfigTakesTheBatchIdsAndThePackageVersionWhenArgumentsLeaveItEmpty() {
    StartupRequestTask task = task(batch("device-1", "uuid-1", "hash-1"),
        args(null, "", null, List.of("clid0"), null));
    StartupRequestConfig config = task.getCached();
    assertSame(config, task.getCached());
    assertEquals("device-1", config.getDeviceId());
    assertEquals("uuid-1", config.getUuid());
    assertEquals("hash-1", config.getDeviceIdHash());
    assertFalse(config.isDeviceIdChanged());
    // The manifest's versionName and versionCode.
    assertEquals("0.76.2", config.getAppVersionName());
    assertEquals("269", config.getAppBuildNumber());
    assertEquals("phone", config.getDeviceType());
    assertEquals(List.of("clid0"), config.getClids());
    assertEquals(app.getPackageName(), config.getReferrer());
    assertTrue(config.getScreenWidth() > 0 && config.getScreenHeight() >= config.getScreenWidth());

    StartupRequestConfig given = task(batch(null, "uuid-2", null), args("tablet", "9.9", "99", null, null))
        .getCached();
    assertEquals("9.9", given.getAppVersionName());
    assertEquals("99", given.getAppBuildNumber());
    assertEquals("tablet", given.getDeviceType());
    assertEquals("", given.getDeviceId());
    assertTrue(given.isDeviceIdChanged());
  }

  @Test
  public void newArgumentsAndPostedEventsInvalidateTheCache() throws Exception {
    StartupRequestTask task = task(batch("device-1", "uuid-1", "hash-1"), args(null, "1.0", null, null, null));
    StartupRequestConfig first = task.getCached();

    task.requestStartup(args(null, "2.0", null, null, Map.of("k", "v")));
    StartupRequestConfig second = task.getCached();
    assertNotSame(first, second);
    assertEquals("2.0", second.getAppVersionName());
    assertEquals(Map.of("k", "v"), second.getParams());
    assertEquals("device-1", second.getDeviceId());

    LocalEventBus.getInstance().post(new StartupUpdatedEvent(batch("device-2", "uuid-2", "hash-2")));
    StartupRequestConfig third = task.getCached();
    assertNotSame(second, third);
    assertEquals("device-2", third.getDeviceId());
    assertEquals("uuid-2", third.getUuid());
    assertEquals("2.0", third.getAppVersionName());

    // A configuration change reaching the service gives the next config its locale.
    MetricaService service = MetricaServiceTest.startService(app);
    Configuration configuration = new Configuration(app.getResources().getConfiguration());
    configuration.setLocale(new Locale("ru", "RU"));
    service.onConfigurationChanged(configuration);
    assertEquals("ru_RU", ClientLocaleHolder.getInstance(app).getLocale());
    task.invalidate();
    assertEquals("ru_RU", task.getCached().getLocationValue());
    configuration.setLocale(Locale.US);
    service.onConfigurationChanged(configuration);
    assertEquals("en_US", task(batch("d", "u", "h"), args(null, null, null, null, null))
        .getCached().getLocationValue());
  }

  @Test
  public void argumentsMergeKeepWhatTheNewerLeavesEmpty() {
    StartupRequestConfig.Arguments base = args("tablet", "1.0", "10", List.of("c1"), Map.of("k", "v"));
    StartupRequestConfig.Arguments merged = base.mergeFrom(args(null, "", "11", null, Map.of()));
    assertEquals("tablet", merged.deviceType);
    assertEquals("1.0", merged.appVersionName);
    assertEquals("11", merged.appBuildNumber);
    assertEquals(List.of("c1"), merged.clids);
    assertEquals(Map.of("k", "v"), merged.params);
    merged = base.mergeFrom(args("phone", "2.0", null, List.of("c2"), Map.of("x", "y")));
    assertEquals(List.of("phone", "2.0", "10"),
        List.of(merged.deviceType, merged.appVersionName, merged.appBuildNumber));
    assertEquals(List.of("c2"), merged.clids);
    assertEquals(Map.of("x", "y"), merged.params);

    assertTrue(base.isSameAs(args(null, "", null, null, null)));
    assertTrue(base.isSameAs(args("tablet", "1.0", null, List.of("c1"), null)));
    assertFalse(base.isSameAs(args("phone", null, null, null, null)));
    assertFalse(base.isSameAs(args(null, null, null, List.of("c2"), null)));

    // The holder only drops its cache for arguments that change something.
    StartupRequestTask task = task(batch("device-1", "uuid-1", "hash-1"), base);
    StartupRequestConfig cached = task.getCached();
    task.update(args(null, null, "10", null, null));
    assertSame(cached, task.getCached());
    task.update(args("phone", null, null, null, null));
    assertEquals("phone", task.getCached().getDeviceType());
    assertEquals("1.0", task.getCached().getAppVersionName());
  }
}
