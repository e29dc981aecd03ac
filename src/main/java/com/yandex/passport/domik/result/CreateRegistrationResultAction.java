/*
 * Creates, when called, a RegistrationStepOne from the captured RegTrack and CodeRequest. Both
 * values are fixed at construction and passed unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.a.t.i.registration.RegistrationStepOne;

import java.util.concurrent.Callable;

public final class CreateRegistrationResultAction<V> implements Callable<Fragment> {
  public CreateRegistrationResultAction(RegTrack regTrack, CodeRequest codeRequest) {
    this.component = regTrack;
    this.result = codeRequest;
  }

  @Override
  public final RegistrationStepOne call() {
    return RegistrationStepOne.Companion.newInstance(this.component, this.result);
  }

  public final RegTrack component;
  public final CodeRequest result;
}
