/*
 * Passes the captured RegTrack to LoginFragment.newInstance when called; nothing is created before
 * call() runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.domik.chooselogin.LoginFragment;

import java.util.concurrent.Callable;

public final class LoginFragmentCallable<V> implements Callable<Fragment> {
  public LoginFragmentCallable(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final LoginFragment call() {
    return LoginFragment.newInstance(this.component);
  }

  public final RegTrack component;
}
