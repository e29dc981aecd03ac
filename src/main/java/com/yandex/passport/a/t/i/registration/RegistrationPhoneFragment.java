/*
 * The registration's phone step, which the identifier's registration item and button and its forgot-login button open:
 * the number typed is sent a code as on the account-not-found screen (AccountNotFoundViewModel), and the registration
 * goes on from there.
 */
package com.yandex.passport.a.t.i.registration;

import androidx.annotation.NonNull;

import com.yandex.passport.a.t.i.fragments2.AccountNotFoundViewModel;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.registration.BasePhoneFragment;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;

public class RegistrationPhoneFragment extends BasePhoneFragment<AccountNotFoundViewModel, RegTrack> {
  public static final String TAG = RegistrationPhoneFragment.class.getCanonicalName();

  @NonNull
  @Override
  public StatefulReporter.AnalyticsStyle getEntryType() {
    return StatefulReporter.AnalyticsStyle.PHONE_ENTRY;
  }

  @Override
  public void submit() {
    presenter.submitPhoneNumber(track, phoneEditText.getText().toString());
  }

  @NonNull
  @Override
  public AccountNotFoundViewModel buildPresenter(@NonNull PassportProcessComponent component) {
    return getComponent().createAccountNotFoundViewModel();
  }

  public static RegistrationPhoneFragment newInstance(@NonNull RegTrack regTrack) {
    return BaseDomikFragment.createWithArguments(regTrack, RegistrationPhoneFragment::new);
  }
}
