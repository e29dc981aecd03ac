/*
 * The SmartLockHelper used where Google Play services are missing: nothing is stored, and every
 * request answers at once that saved credentials are not available.
 */
package com.yandex.passport.internal.smartlock;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.yandex.passport.ui.SmartLockHelper;

public class NullAuthenticator implements SmartLockHelper {

    private static final String UNAVAILABLE = "smartlock.unavailable";

    @Override
    public void delete(String login) {
    }

    @Override
    public void requestCredentials(FragmentActivity activity, SmartLockCallbacks callbacks) {
        callbacks.onError(UNAVAILABLE);
    }

    @Override
    public void saveCredentials(FragmentActivity activity, SmartLockCallbacks callbacks, SmartLockCredentials credentials) {
        callbacks.onError(UNAVAILABLE);
    }

    @Override
    public void handleActivityResult(SmartLockCallbacks callbacks, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void requestHint(FragmentActivity activity, SmartLockCallbacks callbacks) {
        callbacks.onError(UNAVAILABLE);
    }

    @Override
    public void disableAutoSignIn(FragmentActivity activity, SmartLockCallbacks callbacks) {
        callbacks.onResult(false);
    }
}
