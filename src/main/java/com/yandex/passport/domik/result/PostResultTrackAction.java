/*
 * Creates, when called, a NeoPhonishAuthSmsFragment from the captured RegTrack and CodeRequest.
 * Both values are fixed at construction and passed unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.ui.domik.phonish.domain.NeoPhonishAuthSmsFragment;

import java.util.concurrent.Callable;

public final class PostResultTrackAction<V> implements Callable<Fragment> {
  public PostResultTrackAction(RegTrack regTrack, CodeRequest codeRequest) {
    this.component = regTrack;
    this.result = codeRequest;
  }

  @Override
  public final NeoPhonishAuthSmsFragment call() {
    return NeoPhonishAuthSmsFragment.Companion.newInstance(this.component, this.result);
  }

  public final RegTrack component;
  public final CodeRequest result;
}
