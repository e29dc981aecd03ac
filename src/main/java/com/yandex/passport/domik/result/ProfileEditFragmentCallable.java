/*
 * Creates, when called, a CaptchaFragment from the captured AuthTrack and login string, passing
 * both unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment;

import java.util.concurrent.Callable;

public final class ProfileEditFragmentCallable<V> implements Callable<Fragment> {
  public ProfileEditFragmentCallable(AuthTrack authTrack, String login) {
    this.component = authTrack;
    this.login = login;
  }

  @Override
  public final CaptchaFragment call() {
    return CaptchaFragment.newInstance(this.component, this.login);
  }

  public final AuthTrack component;
  public final String login;
}
