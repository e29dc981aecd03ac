package com.yandex.metrica.impl.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.yandex.metrica.IMetricaService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The in-test analytics service: keeps what the library hands it over the binder, and hands it on to a target. */
class RecordingMetricaService extends IMetricaService.Stub {
  final List<Bundle> reported = new CopyOnWriteArrayList<>();
  final List<Bundle> resumed = new CopyOnWriteArrayList<>();
  final List<Bundle> paused = new CopyOnWriteArrayList<>();
  /** Where the calls go on after they are recorded, if anywhere. */
  private final IMetricaService target;

  RecordingMetricaService() {
    this(null);
  }

  RecordingMetricaService(IMetricaService target) {
    this.target = target;
  }

  @Override
  public void reportData(Bundle data) throws RemoteException {
    reported.add(data);
    if (target != null) {
      target.reportData(data);
    }
  }

  @Override
  public void resumeUserSession(Bundle params) throws RemoteException {
    resumed.add(params);
    if (target != null) {
      target.resumeUserSession(params);
    }
  }

  @Override
  public void pauseUserSession(Bundle params) throws RemoteException {
    paused.add(params);
    if (target != null) {
      target.pauseUserSession(params);
    }
  }
}
