/*
 * Shows the screen where the user types the SMS code that binds the phone number. The fragment is
 * created from the bind params plus the code request of the previous step. It uses
 * BindPhoneSmsViewModel for submit and resend. It handles Action codes the way the phone screen
 * does, but reports BindEvent events.
 */
package com.yandex.passport.a.t.oauth.bindsms;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.internal.model.CodeRequest;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment;
import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams;

/**
 * Here user may enter sms code and bind phone number with oauth account
 */
public class BindPhoneSmsFragment extends BaseSmsFragment<BindPhoneSmsViewModel, BindPhoneSubmitParams> {

    public static final String TAG = "com.yandex.passport.a.t.g.b.a";

    /**
     * Set only in createViewModel; handleState relies on it.
     */
    public EventReporter reporter;

    @Override
    public void setLoading(boolean isLoading) {
        // The code field is locked while a request runs and unlocked when loading ends.
        super.setLoading(isLoading);
        smsEditText.setEditable(!isLoading);
    }

    @NonNull
    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.BIND_PHONE_SMS;
    }

    @NonNull
    public static BindPhoneSmsFragment newInstance(@NonNull BindPhoneSubmitParams arguments, CodeRequest confirmationResult) {
        BindPhoneSmsFragment fragment = new BindPhoneSmsFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(arguments.toBundle());
        // The code request is stored in the arguments under the key phone_confirmation_result,
        // next to the params' own entries.
        bundle.putParcelable("phone_confirmation_result", confirmationResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BindPhoneSmsViewModel buildPresenter(PassportProcessComponent component) {
        reporter = component.getEventReporter();
        return getComponent().getBindPhoneSmsViewModel();
    }

    @Override
    public void handleState(@NonNull Action action) {
        // Each code is reported first. Only the two confirmation codes and the two token or
        // account codes are handled here; the rest go to BaseSmsFragment.
        String code = action.getCode();
        reporter.reportErrorCode(code);
        if ("phone_secure.bound_and_confirmed".equals(code) ||
                "phone.confirmed".equals(code)) {
            // On success the bind result is posted for the current track.
            statefulReporter.reportEvent(PassportEvents.BindEvent.phoneConfirmed);
            getComponent().getDomikRouter().postBindPhoneResult(track);
            statefulReporter.reportError(action);
        } else if ("oauth_token.invalid".equals(code) ||
                "account.not_found".equals(code)) {
            // An invalid token or a missing account sends the user back to account selection with
            // the same track.
            statefulReporter.reportEvent(PassportEvents.BindEvent.relogin);
            getComponent().getDomikRouter().selectAccountForBindPhone(track);
            statefulReporter.reportError(action);
        } else {
            super.handleState(action);
        }
    }
}
