/*
 * Runs as queued background work that fetches the sync service from the dependency graph and
 * starts registration, logging any exception rather than rethrowing it.
 */
package com.yandex.passport.internal.push;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.di.DaggerWrapper;

/**
 * Сервис для регистрации в GCM.
 */
public class PassportGcmRegistrationService extends JobIntentService {

  @Override
  public void onHandleWork(Intent intent) {
    final SyncService syncService = DaggerWrapper.getComponent().getSyncService();
    try {
      syncService.startRegistration();
    } catch (Exception e) {
      Logger.logException(e);
    }
  }
}
