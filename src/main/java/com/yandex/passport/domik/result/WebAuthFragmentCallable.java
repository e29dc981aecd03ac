/*
 * Creates, when called, an AuthBySmsFragment from the captured AuthTrack and CodeRequest. Both
 * values are fixed at construction and passed unchanged.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.ui.domik.core.AuthBySmsFragment;

import java.util.concurrent.Callable;

public final class WebAuthFragmentCallable<V> implements Callable<Fragment> {
  public WebAuthFragmentCallable(AuthTrack authTrack, CodeRequest codeRequest) {
    this.component = authTrack;
    this.result = codeRequest;
  }

  @Override
  public final AuthBySmsFragment call() {
    return AuthBySmsFragment.Companion.newInstance(this.component, this.result);
  }

  public final AuthTrack component;
  public final CodeRequest result;
}
