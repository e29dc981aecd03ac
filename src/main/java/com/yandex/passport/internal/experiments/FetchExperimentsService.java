/*
 * Queued background work (or, without the wake-lock permission, a plain thread: ExperimentsLoader)
 * that fetches the experiments once through the graph's ExperimentsLoader.
 */
package com.yandex.passport.internal.experiments;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.yandex.passport.internal.di.DaggerWrapper;

public class FetchExperimentsService extends JobIntentService {

  @Override
  protected void onHandleWork(Intent intent) {
    loadExperiments();
  }

  public static void loadExperiments() {
    DaggerWrapper.getComponent().getExperimentsLoader().networkRequest();
  }
}
