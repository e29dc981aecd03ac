/*
 * Decides when to fetch experiment data and runs the fetch. The enqueue methods compare the clock
 * with the last update time held by the storage and, if that time is stale, call startLoading,
 * which hands the work to a job service or a plain thread. networkRequest does the fetch itself:
 * it asks the server using the current environment and test ids, parses the reply, replaces the
 * stored data and reports each outcome. environment and testIds are mutable and are read at
 * request time, so the setters affect the next fetch.
 */
package com.yandex.passport.experiments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.ExperimentsReporter;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.model.ServerResponse;
import com.yandex.passport.internal.ui.util.PermissionUtils;
import com.yandex.passport.internal.experiments.FetchExperimentsService;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class ExperimentsLoader {

  /**
   * A value saved more than 24 hours (86,400,000 ms) ago makes the daily check enqueue a load;
   * enqueueNetworkLoading uses the shorter 3-hour window below.
   */
  public static final long DAILY_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(24);
  public static final long RETRY_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(3);
  public final Context context;
  public final EnvironmentUrls requestFactory;
  public final ExperimentsStorage storage;
  public final ClientCredentials deviceInfo;
  public final ExperimentsReporter reporter;
  public final ExperimentsParser parser;
  public final ApiConfig clock;

  public Environment environment = Environment.PRODUCTION;
  public String testIds = null;

  public ExperimentsLoader(Context context, EnvironmentUrls environmentUrls,
                           ExperimentsStorage experimentsStorage, ClientCredentials deviceInfo,
                           ExperimentsReporter experimentsReporter, ApiConfig clock) {
    this.context = context;
    this.requestFactory = environmentUrls;
    this.storage = experimentsStorage;
    this.deviceInfo = deviceInfo;
    this.reporter = experimentsReporter;
    this.parser = new ExperimentsParser(reporter);
    this.clock = clock;
  }

  public void startLoading() {
    // With WAKE_LOCK granted, the work goes to the job service, and enqueueWork's int is its job
    // id. Without the permission, the loading runs on a new background thread, and the reporter
    // records which path was taken.
    if (PermissionUtils.hasPermission(Manifest.permission.WAKE_LOCK, context)) {
      final Intent intent = new Intent(context, FetchExperimentsService.class);
      JobIntentService.enqueueWork(context, FetchExperimentsService.class, 542962, intent);
      reporter.trackEnqueueUpdate("service");
    } else {
      Logger.log("WAKE_LOCK permission is not enabled");
      new Thread(FetchExperimentsService::loadExperiments).start();
      reporter.trackEnqueueUpdate("thread");
    }
  }

  public void enqueueDailyNetworkLoading() {
    final long now = clock.getCurrentTime();
    final long lastUpdatedTime = storage.getLastUpdatedTime();
    // Zero means no update was ever stored. Example: with the last update at hour 0 and now at
    // hour 25, 25 h > 24 h, so loading is enqueued; at hour 23 it is not.
    final boolean willEnqueue = lastUpdatedTime == 0 || (now - lastUpdatedTime) > DAILY_INTERVAL_MILLIS;
    Logger.log("enqueueDailyNetworkLoading: willEnqueue=" + willEnqueue);
    if (willEnqueue) {
      startLoading();
    }
  }

  public void refresh() {
    startLoading();
  }

  public void enqueueNetworkLoading() {
    final long now = clock.getCurrentTime();
    final long lastUpdatedTime = storage.getLastUpdatedTime();
    // Same check with the 3-hour window, plus a case where the clock reads earlier than the stored
    // time while now itself is under 3 hours.
    final boolean willEnqueue = lastUpdatedTime == 0 ||
        (now - lastUpdatedTime) > RETRY_INTERVAL_MILLIS || (now < RETRY_INTERVAL_MILLIS && now < lastUpdatedTime);
    Logger.log("enqueueNetworkLoading: willEnqueue=" + willEnqueue);
    if (willEnqueue) {
      startLoading();
    }
  }

  public Environment getEnvironment() {
    Logger.log("getEnvironment: " + this.environment);
    return environment;
  }

  public String getTestIds() {
    Logger.log("getTestIds: '" + this.testIds + "'");
    return testIds;
  }

  public void networkRequest() {
    Logger.log("networkRequest()");

    reporter.trackUpdateStart();

    final String deviceId = deviceInfo.getDeviceId();
    // Without a device id, nothing is stored, so the last update time stays old and the next
    // enqueue check tries again.
    if (deviceId == null) {
      Logger.warn("Unknown device id, experiments will be updated later");
      reporter.trackError(new Exception("Unknown device id, experiments will be updated later"));
      return;
    }

    final AuthApi authApi = requestFactory.createAuthApi(this.environment);
    try {
      final ServerResponse response = authApi.getExperiments(deviceId, testIds);
      // Storage is written only after a full parse, so a failed request or parse keeps the
      // previous data and timestamp.
      final Experiments experimentsContainer = parser.parse(response);
      storage.updateAll(experimentsContainer);
      reporter.trackUpdateSuccess(experimentsContainer.getServerDate());
    } catch (JSONException e) {
      reporter.trackParseError("experiments");
      reporter.trackError(e);
      Logger.log("parseExperimentsResponse()", e);
    } catch (Exception e) {
      Logger.log("networkRequest()", e);
      reporter.trackError(e);
    }
  }

  public void setEnvironment(Environment environment) {
    Logger.log("setEnvironment: " + environment);
    this.environment = environment;
  }

  public void setTestIds(String testIds) {
    Logger.log("setTestIds: '" + testIds + "'");
    this.testIds = testIds;
  }

}
