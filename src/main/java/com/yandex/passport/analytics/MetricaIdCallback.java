/*
 * Connects an asynchronous identifier request to a thread waiting on the shared latch. onReceive
 * stores a DeviceIdentity in the shared reference only when both identifiers are present. Both
 * callbacks count the latch down, so the waiter is released on success, on partial data or on
 * error. It finds the reference unchanged unless both values arrived.
 */
package com.yandex.passport.analytics;

import com.yandex.metrica.IIdentifierCallback;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class MetricaIdCallback implements IIdentifierCallback {

  public final ClientCredentials parent;
  public final AtomicReference resultRef;
  public final CountDownLatch latch;

  public MetricaIdCallback(ClientCredentials clientCredentials, AtomicReference atomicReference, CountDownLatch countDownLatch) {
    this.parent = clientCredentials;
    this.resultRef = atomicReference;
    this.latch = countDownLatch;
  }

  @Override
  public void onReceive(Map<String, String> map) {
    String did = map.get("yandex_mobile_metrica_device_id");
    String uid = map.get("yandex_mobile_metrica_uuid");
    if (did != null && uid != null) {
      resultRef.set(DeviceIdentity.Companion.create(did, uid));
    }
    latch.countDown();
  }

  @Override
  public void onRequestError(Reason reason) {
    latch.countDown();
  }
}
