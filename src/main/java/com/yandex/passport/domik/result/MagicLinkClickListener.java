/*
 * Handles a click by choosing the next auth step from the methods the account supports. If
 * MAGIC_LINK is supported, it reports a magic-link press and starts the account-link flow.
 * Otherwise it reports an SMS-code press and calls startLogin. Both branches use the same
 * AuthTrack.
 */
package com.yandex.passport.domik.result;

import android.view.View;

import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.core.ui.domik.StateHelper;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.internal.ui.domik.callbacks.DomikViewModel;

public final class MagicLinkClickListener implements View.OnClickListener {
  public MagicLinkClickListener(StateHelper authMethodSupport, StatefulReporter statefulReporter, DomikViewModel domikViewModel, AuthTrack authTrack) {
    this.presenter = authMethodSupport;
    this.statistics = statefulReporter;
    this.router = domikViewModel;
    this.arguments = authTrack;
  }

  @Override
  public final void onClick(View view) {
    // The supported methods are read again on each click, not once at construction.
    if (this.presenter.getOptions().isAvailable(AuthMethod.MAGIC_LINK)) {
      this.statistics.reportAuthByMagicLinkPressed();
      this.router.startAccountLink(this.arguments);
    } else {
      this.statistics.reportAuthBySmsCodeButtonPressed();
      this.router.startLogin(this.arguments);
    }
  }

  public final StateHelper presenter;
  public final StatefulReporter statistics;
  public final DomikViewModel router;
  public final AuthTrack arguments;
}
