package com.yandex.passport.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.os.Bundle;

import com.yandex.courier.AppHost;
import com.yandex.metrica.impl.core.ReportEvent;
import com.yandex.passport.api.Passport;
import com.yandex.passport.api.internal.PassportInternalApi;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.di.DaggerWrapper;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The account library's experiments against the account stand-in: the loader fetches them for the device, the schema
 * answers from what was stored unless the app overrode a flag, and the library's analytics events carry the test ids.
 * The library's process starts as MainApplication starts it (see AccountStandInTest). The analytics library binds its
 * service once in a sandbox, so this class has a sandbox of its own, and the reports are read where its first host
 * records them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"localserver", "com.yandex.passport.experiments"})
public class PassportExperimentsTest {
  private static final PassportUid UID = PassportUid.Factory.from(42);
  /** The host whose service stub the analytics library bound first. */
  private static AppHost firstHost;

  private AccountServer server;
  private AppHost host;
  private PassportInternalApi api;

  @Before
  public void start() throws Exception {
    server = new AccountServer(443, System.getProperty("javax.net.ssl.trustStore"), "courier".toCharArray());
    JSONObject info = new JSONObject("{\"uid\":42,\"display_name\":\"First User\",\"primary_alias_type\":1,"
        + "\"avatar_url\":\"\"}");
    server.addAccount(42, "first.user", "secret", "master-42", info);
    server.addExperiment(101, "turn_sso_off=1", "social_registration=1");
    server.addExperiment(102, "lite_reg_query_name=1");
    host = new AppHost();
    if (firstHost == null) {
      firstHost = host;
    }
    // The identifiers the analytics library kept from its last startup answer: the device id the loader sends.
    host.application.getSharedPreferences("com.yandex.metrica.identifiers", 0).edit()
        .putString("yandex_mobile_metrica_device_id", "device-7").putString("yandex_mobile_metrica_uuid", "uuid-7")
        .commit();
    host.resumeActivity();
    host.startPassportProcess();
    api = (PassportInternalApi) Passport.createPassportApi(host.application);
    new AccountManagerWrapper(AccountManager.get(host.application)).saveAccountRow((AccountRow) AccountRecords.create(
        "first.user", "master-42", "1:42", info.toString(), "1500:etag", null, null).getAccountKind());
  }

  @After
  public void stop() throws Exception {
    AppHost.finishReports();
    server.close();
  }

  @Test
  public void aFetchStoresTheFlagsAndTestIds() throws Exception {
    fetch();
    ExperimentsSchema schema = DaggerWrapper.getComponent().getExperimentsSchema();
    assertTrue(schema.isTurnSsoOff());
    assertTrue(schema.isLiteRegQueryName());
    JSONObject experiments = new JSONObject(api.getDebugJSon()).getJSONObject("experiments");
    assertEquals("101", experiments.getString("test_id_turn_sso_off"));
    assertEquals("102", experiments.getString("test_id_lite_reg_query_name"));
  }

  @Test
  public void anOverrideWinsOverTheFetchedValue() throws Exception {
    fetch();
    api.overrideExperiments(Collections.singletonMap("turn_sso_off", "0"));
    ExperimentsSchema schema = DaggerWrapper.getComponent().getExperimentsSchema();
    assertFalse(schema.isTurnSsoOff());
    assertTrue(schema.isSocialRegistration());
  }

  @Test
  public void anAccountEventCarriesTheTestIds() throws Exception {
    fetch();
    api.getAccount(UID);
    // The library's start may report the accounts before the fetch has stored the experiments: the call's event has them.
    JSONObject value = new JSONObject(await("core.accounts_retrieval", "test_id_turn_sso_off").getValue());
    assertEquals("101", value.getString("test_id_turn_sso_off"));
    assertEquals("102", value.getString("test_id_lite_reg_query_name"));
  }

  /** Waits until the fetch the library's start queued (on the loader's own thread) has stored the experiments. */
  private void fetch() throws Exception {
    for (int i = 0; i < 500 && !server.getRequests().contains("GET /1/bundle/experiments/by_device_id/"); i++) {
      host.settle();
      Thread.sleep(10);
    }
    ExperimentsSchema schema = DaggerWrapper.getComponent().getExperimentsSchema();
    for (int i = 0; i < 500 && !schema.isLiteRegQueryName(); i++) {
      Thread.sleep(10);
    }
  }

  /** The first event reported under the name whose value holds the key. */
  private ReportEvent await(String name, String key) throws Exception {
    for (int i = 0; i < 500; i++) {
      for (Bundle bundle : firstHost.metricaReports) {
        ReportEvent event = ReportEvent.fromBundle(bundle);
        if (name.equals(event.getName()) && new JSONObject(event.getValue()).has(key)) {
          return event;
        }
      }
      host.settle();
      Thread.sleep(10);
    }
    throw new AssertionError("no " + name);
  }
}
