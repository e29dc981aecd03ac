/*
 * Shows the screen where the user enters a phone number to bind to an account. On submit it stores
 * the typed number in the track and passes both to BindPhoneViewModel, which requests an SMS code.
 * Results come back as Action codes through handleState. Confirmation codes post the bind result
 * to the router, token or account errors send the user to account selection, and every other code
 * goes to the base phone fragment.
 */
package com.yandex.passport.a.t.oauth.bindphone;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportEvents;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.di.PassportProcessComponent;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.domik.registration.BasePhoneFragment;
import com.yandex.passport.a.t.oauth.BindPhoneSubmitParams;

/**
 * User can bind phone number to the portal account.
 */
public class BindPhoneFragment extends BasePhoneFragment<BindPhoneViewModel, BindPhoneSubmitParams> {

    public static final String TAG = "com.yandex.passport.a.t.g.a.a";

    /**
     * Set only in createViewModel; scrollToError and handleState use it and need that call to have
     * run first.
     */
    public EventReporter reporter;

    @NonNull
    @Override
    public StatefulReporter.AnalyticsStyle getEntryType() {
        return StatefulReporter.AnalyticsStyle.BIND_PHONE_NUMBER;
    }

    @Override
    public void submit() {
        // Works as the submit handler: it reports the submit, saves the typed number into the
        // track, and starts the SMS request with that same number.
        reporter.reportSubmit();
        String phoneNumber = phoneEditText.getText().toString();
        track = track.withPhoneNumber(phoneNumber);
        presenter.bindPhone(track, phoneNumber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A number preset in the bind-phone properties is shown with the cursor at its end. The
        // field is disabled when the properties say the number may not be edited.
        if (track.getBindPhoneProperties().getPhoneNumber() != null) {
            phoneEditText.setText(track.getBindPhoneProperties().getPhoneNumber());
            phoneEditText.setSelection(phoneEditText.getText().length());
            if (!track.getBindPhoneProperties().isPhoneEditable()) {
                phoneEditText.setEnabled(false);
            }
            hintRequestSent = true;
            prepareView(phoneEditText);
        }
    }

    @NonNull
    public static BindPhoneFragment newInstance(@NonNull BindPhoneSubmitParams arguments) {
        // The arguments Bundle is a copy of the params' own bundle, so the fragment can be rebuilt
        // from its arguments alone.
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putAll(arguments.toBundle());
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @SuppressWarnings("unchecked")
    public BindPhoneViewModel buildPresenter(PassportProcessComponent component) {
        // The reporter is captured here, before the view model is returned.
        reporter = component.getEventReporter();
        return getComponent().getBindPhoneViewModel();
    }

    @Override
    public void handleState(@NonNull Action action) {
        // Every code is sent to the event reporter before any branch runs.
        String code = action.getCode();
        reporter.reportErrorCode(code);
        // Either confirmation code ends the flow. It records a phoneConfirmed event, posts the
        // bind result for the current track, and passes the action to reportError.
        if ("phone_secure.bound_and_confirmed".equals(code) ||
                "phone.confirmed".equals(code)) {
            statefulReporter.reportEvent(PassportEvents.ReloginEvent.phoneConfirmed);
            getComponent().getDomikRouter().postBindPhoneResult(track);
            statefulReporter.reportError(action);
        } else {
            // A rejected token or a missing account restarts the flow with account selection,
            // keeping the same track.
            if ("oauth_token.invalid".equals(code) ||
                    "account.not_found".equals(code)) {
                statefulReporter.reportEvent(PassportEvents.ReloginEvent.relogin);
                getComponent().getDomikRouter().selectAccountForBindPhone(track);
                statefulReporter.reportError(action);
            } else {
                super.handleState(action);
            }
        }
    }

    @Override
    public boolean isCustomErrorCode(@NonNull String errorCode) {
        // Always true, so every error code is reported as custom.
        return true;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}
