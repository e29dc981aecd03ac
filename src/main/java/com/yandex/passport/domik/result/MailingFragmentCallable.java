/*
 * Creates, when called, a SocialFragment. It passes the router's login properties, the
 * SocialConfiguration held in trackId, the flag held in isRelogin (whether the network's own app or
 * SDK may sign in) and the account held in environment.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.ui.domik.observers.SocialFragment;

import java.util.concurrent.Callable;

public final class MailingFragmentCallable<V> implements Callable<Fragment> {
  public MailingFragmentCallable(DomikRouter domikRouter, SocialConfiguration socialConfiguration, boolean isRelogin, MasterAccount masterAccount) {
    this.component = domikRouter;
    this.trackId = socialConfiguration;
    this.isRelogin = isRelogin;
    this.environment = masterAccount;
  }

  @Override
  public final SocialFragment call() {
    // loginProperties is read from the router at call time, so changes made after construction are
    // seen.
    return SocialFragment.newInstance(this.component.getLoginProperties(), this.trackId, this.isRelogin, this.environment);
  }

  public final DomikRouter component;
  public final SocialConfiguration trackId;
  public final boolean isRelogin;
  public final MasterAccount environment;
}
