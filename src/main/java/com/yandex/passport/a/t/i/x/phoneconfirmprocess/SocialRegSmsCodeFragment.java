/*
 * SMS-code screen of social registration, built on BaseSmsFragment with a PhoneConfirmedProcessor
 * as its view model. newInstance stores the CodeRequest in the fragment arguments under the key
 * "phone_confirmation_result". As on the phone step, a skip item is shown only when the track
 * allows social registration. Choosing it reports analytics and hands the track to the
 * social-registration router.
 */
package com.yandex.passport.a.t.i.x.phoneconfirmprocess;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.yandex.passport.R;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.internal.ui.base2.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment;
import com.yandex.passport.internal.ui.social.SocialRegComponent;

public class SocialRegSmsCodeFragment extends BaseSmsFragment<PhoneConfirmedProcessor, SocialRegComponent> {

    public static final String TAG = "com.yandex.passport.a.t.i.x.e.a";

    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.SOCIAL_REG_SMSCODE;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        // The menu is inflated after the superclass's own items, and then the visibility of the
        // skip item is set from the current track.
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
            return super.onOptionsItemSelected(item);
        }
    }

    public static SocialRegSmsCodeFragment newInstance(SocialRegComponent component, CodeRequest request) {
        SocialRegSmsCodeFragment fragment = BaseDomikFragment.createWithArguments(component, SocialRegSmsCodeFragment::new);
        // Relies on createWithArguments having set an arguments bundle, because getArguments()
        // returns null otherwise. Code that reads the request must use this same key.
        fragment.getArguments().putParcelable("phone_confirmation_result", request);
        return fragment;
    }

    @Override
    public PhoneConfirmedProcessor buildPresenter(PassportProcessComponent component) {
        setHasOptionsMenu(true);
        return getDomikComponent().getSocialRegSmsCodeViewModel();
    }
}
