/*
 * The registration's phone step, which the identifier's registration item and button and its forgot-login button open:
 * the number typed is sent a code as on the account-not-found screen (AccountNotFoundViewModel), and the registration
 * goes on from there. With the lite registration from the phone step on (turn_superlite_reg_from_phone_on) and lite
 * accounts let in, a registration may go on with an e-mail instead (button_lite_next, the base's second button): the lite
 * registration screen, which RegRouter.postLiteTrack opens.
 */
package com.yandex.passport.a.t.i.registration;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.a.t.i.fragments2.AccountNotFoundViewModel;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.domik.registration.BasePhoneFragment;
import com.yandex.passport.domik.result.RegTrack;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;

public class RegistrationPhoneFragment extends BasePhoneFragment<AccountNotFoundViewModel, RegTrack> {
  public static final String TAG = RegistrationPhoneFragment.class.getCanonicalName();

  @NonNull
  @Override
  public StatefulReporter.AnalyticsStyle getEntryType() {
    return StatefulReporter.AnalyticsStyle.PHONE_ENTRY;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    boolean liteAllowed = track.getStage() == RegTrack.RegTrackStage.REGISTRATION
        && !track.getProperties().getFilter().getExcludeLite()
        && DaggerWrapper.getComponent().getExperimentsSchema().isTurnSuperliteRegFromPhoneOn();
    nextButton2.setVisibility(liteAllowed ? View.VISIBLE : View.GONE);
    nextButton2.setOnClickListener(v -> getComponent().getRegRouter().postLiteTrack(track));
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
