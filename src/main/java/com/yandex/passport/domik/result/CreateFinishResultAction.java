/*
 * Creates a RegistrationStepTwo for the captured RegTrack only when call() runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.login.RegistrationStepTwo;

import java.util.concurrent.Callable;

public final class CreateFinishResultAction<V> implements Callable<Fragment> {
  public CreateFinishResultAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final RegistrationStepTwo call() {
    return RegistrationStepTwo.Companion.newInstance(this.component);
  }

  public final RegTrack component;
}
