package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigValidatorsTest {

  private final MaxReportsCountValidator clamp = new MaxReportsCountValidator();

  @Test
  public void builtConfigIsCheckedAndClampedKeepingItsSettings() {
    YandexMetricaInternalConfig config = YandexMetricaInternalConfig.newBuilder("key")
        .withLocationTracking(true)
        .withLogs()
        .withCustomHosts(Collections.singletonList("https://127.0.0.1"))
        .withMaxReportsInDatabaseCount(50)
        .build();
    Validator<YandexMetricaInternalConfig> nonNull =
        new CheckedResultValidator<>(new NonNullValidator<>("Config"));
    assertTrue(nonNull.validate(config).isValid());
    ValidationException error = assertThrows(ValidationException.class, () -> nonNull.validate(null));
    assertEquals("Config is null", error.getMessage());

    YandexMetricaInternalConfig clamped = clamp.withMaxReports(config);
    assertEquals(Integer.valueOf(100), clamped.maxReportsInDatabaseCount);
    assertEquals("key", clamped.apiKey);
    assertEquals(Boolean.TRUE, clamped.locationTracking);
    assertEquals(Boolean.TRUE, clamped.logs);
    assertEquals(Collections.singletonList("https://127.0.0.1"), clamped.customHosts);
  }

  @Test
  public void countsAreClampedToTheRangeAndAnUnsetCountIsLeftAlone() {
    assertEquals(Integer.valueOf(10000), clamp.withMaxReports(
        YandexMetricaInternalConfig.newBuilder("k").withMaxReportsInDatabaseCount(20000).build())
        .maxReportsInDatabaseCount);
    assertEquals(Integer.valueOf(100), clamp.withMaxReports(
        YandexMetricaInternalConfig.newBuilder("k").withMaxReportsInDatabaseCount(100).build())
        .maxReportsInDatabaseCount);
    assertEquals(Integer.valueOf(10000), clamp.withReporterMaxReports(
        ReporterInternalConfig.newBuilder("k").withMaxReportsInDatabaseCount(10001).build())
        .maxReportsInDatabaseCount);

    YandexMetricaInternalConfig unset = YandexMetricaInternalConfig.newBuilder("k").build();
    assertSame(unset, clamp.withMaxReports(unset));
    assertNull(unset.maxReportsInDatabaseCount);
  }

  @Test
  public void aPublicConfigBecomesAnInternalOneWithItsKey() {
    YandexMetricaConfig plain = YandexMetricaConfig.newConfigBuilder("public").build();
    YandexMetricaInternalConfig internal = YandexMetricaInternalConfig.from(plain);
    assertEquals("public", internal.apiKey);
    assertNull(internal.locationTracking);
    assertSame(internal, YandexMetricaInternalConfig.from(internal));
  }

  @Test
  public void processNameMustBelongToThisApp() {
    Context context = RuntimeEnvironment.getApplication();
    ProcessNameValidator validator = new ProcessNameValidator(context);
    String app = context.getPackageName();
    assertTrue(validator.validate(app).isValid());
    assertTrue(validator.validate(app + ":Metrica").isValid());
    assertFalse(validator.validate("com.other:" + app).isValid());
    assertFalse(validator.validate("").isValid());
  }
}
