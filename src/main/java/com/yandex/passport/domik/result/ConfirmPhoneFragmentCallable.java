/*
 * Creates, when called, a LiteAccountIntroFragment. It converts the captured AuthTrack into a
 * PhonishRegTrack and turns phone auth on before passing it on.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.domik.lite.LiteAccountIntroFragment;

import java.util.concurrent.Callable;

public final class ConfirmPhoneFragmentCallable<V> implements Callable<Fragment> {
  public ConfirmPhoneFragmentCallable(AuthTrack authTrack) {
    this.component = authTrack;
  }

  @Override
  public final LiteAccountIntroFragment call() {
    return LiteAccountIntroFragment.newInstance(PhonishRegTrack.Companion.fromAuthTrack(this.component).withPhoneAuth(true));
  }

  public final AuthTrack component;
}
