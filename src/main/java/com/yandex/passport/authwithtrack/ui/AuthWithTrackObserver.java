/*
 * Observes the send-auth-to-track signal. On any emitted value it reports the event, sets the
 * activity result to RESULT_OK (-1) and finishes the activity. The Boolean value itself is never
 * read.
 */
package com.yandex.passport.authwithtrack.ui;

import androidx.lifecycle.Observer;

import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity;

public final class AuthWithTrackObserver<T> implements Observer<Boolean> {
    public final SendAuthToTrackActivity activity;

    public AuthWithTrackObserver(SendAuthToTrackActivity sendAuthToTrackActivity) {
        this.activity = sendAuthToTrackActivity;
    }

    @Override
    public final void onChanged(Boolean x) {
        this.activity.eventReporter.reportAuthSentToTrack();
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
