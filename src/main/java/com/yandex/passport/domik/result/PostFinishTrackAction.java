/*
 * Creates a ChoosePasswordFragment for the RegTrack captured at construction, only when call()
 * runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.domik.password.ChoosePasswordFragment;

import java.util.concurrent.Callable;

public final class PostFinishTrackAction<V> implements Callable<Fragment> {
  public PostFinishTrackAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final ChoosePasswordFragment call() {
    return ChoosePasswordFragment.Companion.newInstance(this.component);
  }

  public final RegTrack component;
}
