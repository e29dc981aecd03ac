/*
 * Creates, when called, a MailingFragment. It passes the router's login properties, the
 * SocialConfiguration held in trackId, the relogin flag, and the account held in environment.
 */
package com.yandex.passport.domik.result;

import androidx.fragment.app.Fragment;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.ui.observers.MailingFragment;

import java.util.concurrent.Callable;

public final class MailingFragmentCallable<V> implements Callable<Fragment> {
  public MailingFragmentCallable(DomikRouter domikRouter, SocialConfiguration socialConfiguration, boolean isRelogin, MasterAccount masterAccount) {
    this.component = domikRouter;
    this.trackId = socialConfiguration;
    this.isRelogin = isRelogin;
    this.environment = masterAccount;
  }

  @Override
  public final MailingFragment call() {
    // loginProperties is read from the router at call time, so changes made after construction are
    // seen.
    return MailingFragment.Companion.newInstance(this.component.loginProperties, this.trackId, this.isRelogin, this.environment);
  }

  public final DomikRouter component;
  public final SocialConfiguration trackId;
  public final boolean isRelogin;
  public final MasterAccount environment;
}
