/*
 * Creates, when called, an IdentifierFragment for saved user credentials. It starts from an
 * AuthTrack built from the router's login properties and applies the credentials' login and
 * password to it.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierFragment;

import java.util.concurrent.Callable;

public final class UserCredentialsFragmentCallable<V> implements Callable<Fragment> {
  public UserCredentialsFragmentCallable(DomikRouter domikRouter, UserCredentials userCredentials) {
    this.component = domikRouter;
    this.credentials = userCredentials;
  }

  @Override
  public final IdentifierFragment call() {
    // loginProperties is read when call() runs, not at construction. The null Action opens the
    // screen with no pending action.
    return IdentifierFragment.newInstance(AuthTrack.createFromProperties(this.component.getLoginProperties()).copyWithEmail(this.credentials.getLogin(), false).withPassword(this.credentials.getPassword()), (Action) null);
  }

  public final DomikRouter component;
  public final UserCredentials credentials;
}
