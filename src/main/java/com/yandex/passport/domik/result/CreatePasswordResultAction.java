/*
 * Creates a NeoPhonishLegalFragment for the RegTrack captured at construction, only when call()
 * runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.a.t.i.state.NeoPhonishLegalFragment;

import java.util.concurrent.Callable;

public final class CreatePasswordResultAction<V> implements Callable<Fragment> {
  public CreatePasswordResultAction(RegTrack regTrack) {
    this.component = regTrack;
  }

  @Override
  public final NeoPhonishLegalFragment call() {
    return NeoPhonishLegalFragment.Companion.newInstance(this.component);
  }

  public final RegTrack component;
}
