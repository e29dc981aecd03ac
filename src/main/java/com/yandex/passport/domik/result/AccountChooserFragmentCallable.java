/*
 * Creates, when called, a LiteAccountAppLinkLandingFragment from the PhonishRegTrack captured at
 * construction, passing the track unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.domik.lite.LiteAccountAppLinkLandingFragment;

import java.util.concurrent.Callable;

public final class AccountChooserFragmentCallable<V> implements Callable<Fragment> {
  public AccountChooserFragmentCallable(PhonishRegTrack phonishRegTrack) {
    this.component = phonishRegTrack;
  }

  @Override
  public final LiteAccountAppLinkLandingFragment call() {
    return LiteAccountAppLinkLandingFragment.newInstance(this.component);
  }

  public final PhonishRegTrack component;
}
