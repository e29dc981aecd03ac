/*
 * Creates an AccountNotFoundFragment through its factory for the captured RegTrack, only when
 * call() runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.fragments2.AccountNotFoundFragment;

import java.util.concurrent.Callable;

public final class PostWaitingTrackAction<V> implements Callable<Fragment> {
  public PostWaitingTrackAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final AccountNotFoundFragment call() {
    return AccountNotFoundFragment.newInstance(this.component);
  }

  public final RegTrack component;
}
