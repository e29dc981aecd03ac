/*
 * Phone-entry screen of social registration. submit() sends an SMS code for the typed number
 * through the view model's SMS controller, using the current track with the phone number added. A
 * skip item in the options menu is shown only when the track allows social registration; choosing
 * it reports analytics and asks the social-registration router to skip. buildPresenter takes the
 * view model from the domik component and turns the options menu on.
 */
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
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.domik.registration.BasePhoneFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;
import com.yandex.passport.internal.ui.util.ViewUtils;

public class SocialRegPhoneFragment extends BasePhoneFragment<SocialRegPhoneConfirmViewModel, SocialRegComponent> {

    public static final String TAG = "com.yandex.passport.a.t.i.x.d.a";

    public boolean isSocialFlow() {
        return true;
    }

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_PHONE;
    }

    @Override
    public void submit() {
        // The field text is passed exactly as typed, with no trimming or format check here.
        String phoneNumber = phoneEditText.getText().toString();
        viewModel.getSmsController().sendSmsCode(currentTrack.withPhoneNumber(phoneNumber), null, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        // When the track does not allow social registration, the skip item is hidden rather than
        // removed.
        menu.findItem(R.id.action_skip).setVisible(currentTrack.canUseSocialRegistration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            statefulReporter.reportSocialRegistrationSkip();
            statefulReporter.reportEvent(PassportEvents.PhoneConfirmEvent.skip);
            getDomikComponent().getSocialRegRouter().skipRegistration(currentTrack);
            return true;
        } else {
            // Any other item, including items the superclass added, is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The track's social-registration properties may not hold a message, so the default string
        // resource is passed to setTextOrRes as the alternative.
        String message = currentTrack.getProperties().getSocialRegistrationProperties().getMessage();
        ViewUtils.setTextOrRes(
                messageTextView,
                message,
                R.string.passport_social_reg_default_message
        );
    }

    /**
     * Returns true for any input, including an empty one.
     */
    public boolean isPhoneNumberValid(String number) {
        return true;
    }

    public static SocialRegPhoneFragment newInstance(SocialRegComponent component) {
        return BaseDomikFragment.createWithArguments(component, SocialRegPhoneFragment::new);
    }

    @Override
    public SocialRegPhoneConfirmViewModel buildPresenter(PassportProcessComponent component) {
        // Without setHasOptionsMenu(true), Android never calls onCreateOptionsMenu for this
        // fragment, and the skip item would not appear.
        setHasOptionsMenu(true);
        return getDomikComponent().getSocialRegPhoneViewModel();
    }
}
