package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The facade calls whose answer comes to a listener: the deferred deeplink, its parameters and the
 * ads identifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadeListenersTest {

  /** An install referrer that carries a deeplink with two parameters. */
  private static final String REFERRER =
      "utm_source=ad&deeplink=courier%3A%2F%2Forder%3Fid%3D7%26from%3Dad";

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void activateWithReferrer() {
    YandexMetricaInternal.initialize(app, YandexMetricaInternalConfig.newBuilder("listeners-key").build());
    // The install-referrer service's place: the referrer handed to the main reporter.
    YandexMetrica.getImpl().setReferrer(REFERRER);
  }

  @Test
  public void deferredDeeplinkFromTheInstallReferrerReachesTheListener() throws Exception {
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
  public void adsIdentifiersRequestGetsAResult() throws Exception {
    CompletableFuture<AdsIdentifiersResult> received = new CompletableFuture<>();
    YandexMetricaInternal.requestAdsIdentifiers(app, received::complete);
    assertNotNull(received.get(10, TimeUnit.SECONDS));
  }
}
