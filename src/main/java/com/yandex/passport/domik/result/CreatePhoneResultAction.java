/*
 * Creates a PasswordCreationFragment for the RegTrack captured at construction, only when call()
 * runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.password2.PasswordCreationFragment;

import java.util.concurrent.Callable;

public final class CreatePhoneResultAction<V> implements Callable<Fragment> {
  public CreatePhoneResultAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final PasswordCreationFragment call() {
    return PasswordCreationFragment.Companion.createFragment(this.component);
  }

  public final RegTrack component;
}
