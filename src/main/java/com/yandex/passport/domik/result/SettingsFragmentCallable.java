/*
 * Creates, when called, an IdentifierFragment from the captured AuthTrack and the Action held in
 * properties. The Action may be null, as UserCredentialsFragmentCallable passes it.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierFragment;

import java.util.concurrent.Callable;

public final class SettingsFragmentCallable<V> implements Callable<Fragment> {
  public SettingsFragmentCallable(AuthTrack authTrack, Action action) {
    this.component = authTrack;
    this.properties = action;
  }

  @Override
  public final IdentifierFragment call() {
    return IdentifierFragment.newInstance(this.component, this.properties);
  }

  public final AuthTrack component;
  public final Action properties;
}
