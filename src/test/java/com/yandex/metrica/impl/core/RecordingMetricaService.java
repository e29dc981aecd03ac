package com.yandex.metrica.impl.core;

import android.os.Bundle;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The in-test analytics service: keeps what the library hands it over the binder. */
class RecordingMetricaService extends IMetricaService.Stub {
  final List<Bundle> reported = new CopyOnWriteArrayList<>();
  final List<Bundle> resumed = new CopyOnWriteArrayList<>();

  @Override
  public void reportData(Bundle data) {
    reported.add(data);
  }

  @Override
  public void resumeUserSession(Bundle params) {
    resumed.add(params);
  }

  @Override
  public void pauseUserSession(Bundle params) {
  }
}
