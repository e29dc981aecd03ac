/*
 * Creates a LiteRegistrationFragment for the AuthTrack captured at construction, only when call()
 * runs.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationFragment;

import java.util.concurrent.Callable;

public final class CreateLiteResultAction<V> implements Callable<Fragment> {
  public CreateLiteResultAction(AuthTrack authTrack) {
    this.component = authTrack;
  }

  @Override
  public final LiteRegistrationFragment call() {
    return LiteRegistrationFragment.Companion.newInstance(this.component);
  }

  public final AuthTrack component;
}
