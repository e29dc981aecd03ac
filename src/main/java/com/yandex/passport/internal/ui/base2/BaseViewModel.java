/*
 * Base view model that creates one DomikStateHolder per instance at construction and hands out
 * that same holder from any thread.
 */
package com.yandex.passport.internal.ui.base2;

import androidx.annotation.AnyThread;

import com.yandex.passport.async.Cancellable;
import com.yandex.passport.autologin.ui.AuthViewModel;
import com.yandex.passport.domik.result.DomikStateHolder;

public abstract class BaseViewModel extends AuthViewModel {
  public final DomikStateHolder errorMapper = new DomikStateHolder();

  @AnyThread
  public DomikStateHolder getErrorMapper() {
    return errorMapper;
  }

  // Second names the screens' view models use for the error mapper, addCanceller and addInteraction.
  public DomikStateHolder getErrors() {
    return errorMapper;
  }

  public void runAsyncTask(Cancellable task) {
    addCanceller(task);
  }

  public <T extends com.yandex.passport.authflow.BaseViewModel> T registerInteraction(T interaction) {
    return addInteraction(interaction);
  }
}
