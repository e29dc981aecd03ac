package com.yandex.passport.authwithtrack.ui;

import com.yandex.passport.internal.ui.theme.ValueObserver;
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity;

/**
 * Finishes SendAuthToTrackActivity whenever the observed value changes. It takes no notice of what
 * the value is.
 */
public final class AuthWithTrackCancelObserver<T> implements ValueObserver {
    public final SendAuthToTrackActivity activity;

    public AuthWithTrackCancelObserver(SendAuthToTrackActivity sendAuthToTrackActivity) {
        this.activity = sendAuthToTrackActivity;
    }

    /**
     * The boolean exists only to match the observer shape. Finishing happens for both true and
     * false.
     */
    public final void finishActivity(boolean ignored) {
        this.activity.finish();
    }

    @Override
    public void onChanged(Object value) {
        // The value is cast to Boolean, so a non-Boolean emission throws ClassCastException before
        // the activity finishes.
        finishActivity((Boolean) value);
    }
}
