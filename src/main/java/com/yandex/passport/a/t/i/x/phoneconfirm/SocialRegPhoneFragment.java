package com.yandex.passport.a.t.i.x.phoneconfirm;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.registration.BasePhoneFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;
import com.yandex.passport.internal.ui.util.ViewUtils;

public class SocialRegPhoneFragment extends BasePhoneFragment<SocialRegPhoneConfirmViewModel, SocialRegComponent> {

    public static final String TAG = "com.yandex.passport.a.t.i.x.d.a";

    @Override
    public boolean isSocialFlow() {
        return true;
    }

    @Override
    public StatefulReporter.AnalyticsStyle getAnalyticsStyle() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_PHONE;
    }

    @Override
    public void submitPhone() {
        String phoneNumber = editPhone.getText().toString();
        viewModel.getSmsController().requestSms(currentTrack.withPhoneNumber(phoneNumber), currentTrack.getPhoneConfirmationMode());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_social_reg, menu);
        menu.findItem(R.id.action_skip).setVisible(currentTrack.isSkipAllowed());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            statefulReporter.onSkipPressed();
            statefulReporter.reportEvent(PassportEvents.SocialRegPhone.skip);
            getDomikComponent().getSocialRegRouter().skipRegistration(currentTrack);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String message = currentTrack.getLoginProperties().getSocialRegistrationProperties().getMessage();
        ViewUtils.setTextOrDefault(
                textMessage,
                message,
                R.string.passport_social_reg_default_message
        );
    }

    @Override
    public boolean isPhoneNumberValid(String number) {
        return true;
    }

    public static SocialRegPhoneFragment newInstance(SocialRegComponent component) {
        return BaseDomikFragment.createFragment(component, SocialRegPhoneFragment::new);
    }

    @Override
    public SocialRegPhoneConfirmViewModel createViewModel(PassportProcessComponent component) {
        setHasOptionsMenu(true);
        return getDomikComponent().getSocialRegPhoneViewModel();
    }
}
