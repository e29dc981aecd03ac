/*
 * Sends a back press to the host fragment's activity when shouldGoBack is true; it does nothing
 * when the flag is false or the fragment has no activity.
 */
package com.yandex.passport.internal.ui.domik.observers;

import androidx.fragment.app.FragmentActivity;

public final class BackPressRunnable implements Runnable {
    public final SocialFragment host;
    public final boolean shouldGoBack;

    public BackPressRunnable(SocialFragment host, boolean shouldGoBack) {
        this.host = host;
        this.shouldGoBack = shouldGoBack;
    }

    @Override
    public final void run() {
        if (shouldGoBack) {
            FragmentActivity activity = host.getActivity();
            // getActivity returns null once the fragment is detached, so the back press is skipped
            // instead of failing.
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }
}
