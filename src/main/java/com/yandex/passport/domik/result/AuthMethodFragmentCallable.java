/*
 * Creates, when called, an AuthMethodFragment. It starts from an AuthTrack made from the router's
 * login properties, applies login and forceRelogin, attaches the account held in environment, and
 * sets withRelogin from isPhoneAuth. isSecure goes to the fragment directly.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.ui.domik.magiclink.AuthMethodFragment;

import java.util.concurrent.Callable;

public final class AuthMethodFragmentCallable<V> implements Callable<Fragment> {
  public AuthMethodFragmentCallable(DomikRouter domikRouter, String login, boolean forceRelogin, MasterAccount masterAccount, boolean isPhoneAuth, boolean isSecure) {
    this.component = domikRouter;
    this.login = login;
    this.forceRelogin = forceRelogin;
    this.environment = masterAccount;
    this.isPhoneAuth = isPhoneAuth;
    this.isSecure = isSecure;
  }

  @Override
  public final AuthMethodFragment call() {
    return AuthMethodFragment.newInstance(AuthTrack.Companion.fromProperties(this.component.loginProperties).copyWithEmail(this.login, this.forceRelogin).withMasterAccount(this.environment).withRelogin(this.isPhoneAuth), this.isSecure);
  }

  /**
   * The router is kept rather than its properties, so loginProperties is read when call() runs,
   * not when this object is made.
   */
  public final DomikRouter component;
  public final String login;
  public final boolean forceRelogin;
  public final MasterAccount environment;
  public final boolean isPhoneAuth;
  public final boolean isSecure;
}
