package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartupParsersTest {

  private static final String KEY_NAME = "RESPONSE_ENCRYPTION_KEY";
  private static final String IDS =
      "{\"device_id\":\"d-1\",\"uuid\":\"u-1\",\"device_id_hash\":\"h-1\"}";
  private static final Map<String, List<String>> PLAIN = Collections.emptyMap();
  private static final Map<String, List<String>> ENCRYPTED =
      Map.of("Content-Encoding", List.of("encrypted"));

  @After
  public void dropKey() {
    ResponseDecryptor.setKey(KEY_NAME, null);
  }

  @Test
  public void onlyAnOkSourceFromA200IsReturned() {
    EncryptedResponseParser parser = new EncryptedResponseParser();
    ConfigSource source = parser.handle(200, bytes(IDS), PLAIN);
    assertEquals(ConfigSource.Status.OK, source.getStatus());
    assertEquals(List.of("d-1", "u-1", "h-1"),
        List.of(source.getDeviceId(), source.getUuid(), source.getDeviceIdHash()));
    assertNull(parser.handle(204, bytes(IDS), PLAIN));
    assertNull(parser.handle(500, bytes(IDS), PLAIN));
    assertNull(parser.handle(200, bytes("not json"), PLAIN));
    assertNull(parser.handle(200, bytes("[1]"), PLAIN));
    assertNull(parser.handle(200, null, PLAIN));

    // The plain handler keeps a non-OK source; it filters on the code alone.
    assertEquals(ConfigSource.Status.INVALID_RESPONSE,
        new ConfigResponseParser().handle(200, bytes("{"), PLAIN).getStatus());
    assertNull(new ConfigResponseParser().handle(204, bytes(IDS), PLAIN));
  }

  @Test
  public void anEncryptedAnswerIsReadOnlyWithItsKeySet() throws Throwable {
    byte[] key = random(16);
    byte[] sealed = encrypt(key, bytes(IDS));
    EncryptedResponseParser parser = new EncryptedResponseParser();
    assertNull(parser.handle(200, sealed, ENCRYPTED));
    assertNull(parser.handle(200, bytes(IDS), ENCRYPTED));

    ResponseDecryptor.setKey(KEY_NAME, key);
    assertEquals("d-1", parser.handle(200, sealed, ENCRYPTED).getDeviceId());
    // Only the header marks a body encrypted: without it the body is parsed as it came.
    assertNull(parser.handle(200, sealed, PLAIN));
    assertEquals("u-1", parser.handle(200, bytes(IDS), PLAIN).getUuid());
    assertEquals("u-1",
        parser.handle(200, bytes(IDS), Map.of("Content-Encoding", List.of("gzip"))).getUuid());
    assertNull(parser.handle(200, bytes(IDS), ENCRYPTED));
    assertNull(parser.handle(200, encrypt(random(16), bytes(IDS)), ENCRYPTED));
  }

  @Test
  public void retryPolicyKeepsItsDefaultsUnlessOverridden() {
    assertRetry(600, 1, parse(IDS));
    assertRetry(30, 1, parse("{\"retry_policy\":{\"max_interval_seconds\":30}}"));
    assertRetry(600, 3, parse("{\"retry_policy\":{\"exponential_multiplier\":3}}"));
    assertRetry(45, 2, parse(
        "{\"retry_policy\":{\"max_interval_seconds\":45,\"exponential_multiplier\":2}}"));
  }

  @Test
  public void eachFeatureIsReadUnderItsSnakeCaseNameAndOthersKeepTheirDefaults()
      throws Exception {
    CollectingFlags defaults = new CollectingFlags.Builder().build();
    assertEquals(defaults, parse(IDS).getFeatures());
    assertEquals(defaults, parse("{\"features\":{\"android_id\":\"yes\"}}").getFeatures());
    for (Field flag : CollectingFlags.class.getFields()) {
      if (Modifier.isStatic(flag.getModifiers())) {
        continue;
      }
      String key = flag.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
      boolean turned = !flag.getBoolean(defaults);
      CollectingFlags read =
          parse("{\"features\":{\"" + key + "\":" + turned + "}}").getFeatures();
      for (Field other : CollectingFlags.class.getFields()) {
        if (!Modifier.isStatic(other.getModifiers())) {
          assertEquals(key + " -> " + other.getName(),
              other.equals(flag) ? turned : other.getBoolean(defaults), other.getBoolean(read));
        }
      }
    }
  }

  @Test
  public void cellWifiLimitsFallBackToTheDefaultThrottlePerField() {
    assertNull(parse(IDS).getCellWifiRefresh());
    RefreshConfig empty = parse("{\"lbs\":{}}").getCellWifiRefresh();
    assertNull(empty.cell);
    assertNull(empty.wifi);
    RefreshConfig both = parse("{\"lbs\":{\"cell\":{\"refresh_event_count\":5},"
        + "\"wifi\":{\"refresh_event_count\":2,\"refresh_period_seconds\":300}}}")
        .getCellWifiRefresh();
    assertEquals(5, both.cell.eventCount);
    assertEquals(60, both.cell.periodSeconds);
    assertEquals(2, both.wifi.eventCount);
    assertEquals(300, both.wifi.periodSeconds);
  }

  @Test
  public void identityLightIntervalIsReadOnlyWhenItsFeatureIsOn() {
    String section = "\"identity_light_collecting\":{\"min_interval_seconds\":120}";
    String on = "\"features\":{\"identity_light_collecting_enabled\":true}";
    assertNull(parse("{" + section + "}").getIdentityLightCollecting());
    assertNull(parse("{\"features\":{\"identity_light_collecting_enabled\":false}," + section + "}")
        .getIdentityLightCollecting());
    assertEquals(900, parse("{" + on + "}").getIdentityLightCollecting().minIntervalSeconds);
    assertEquals(120,
        parse("{" + on + "," + section + "}").getIdentityLightCollecting().minIntervalSeconds);
  }

  private static void assertRetry(int maxInterval, int multiplier, ConfigSource source) {
    assertEquals(maxInterval, source.getRetryPolicy().maxInterval);
    assertEquals(multiplier, source.getRetryPolicy().exponentialMultiplier);
  }

  private static ConfigSource parse(String json) {
    ConfigSource source = new ConfigSourceParser().parse(bytes(json));
    assertEquals(ConfigSource.Status.OK, source.getStatus());
    return source;
  }

  private static byte[] bytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  private static byte[] random(int length) {
    byte[] bytes = new byte[length];
    new SecureRandom().nextBytes(bytes);
    return bytes;
  }

  /** The answer as an encrypting server sends it: a random IV, then the AES/CBC ciphertext. */
  private static byte[] encrypt(byte[] key, byte[] plain) throws Throwable {
    byte[] iv = random(16);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(iv);
    out.write(new AesCipher("AES/CBC/PKCS5Padding", key, iv).encrypt(plain));
    return out.toByteArray();
  }
}
