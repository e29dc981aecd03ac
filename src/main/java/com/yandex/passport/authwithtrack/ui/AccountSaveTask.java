/*
 * Runnable that sends a uid and token through the view model's device authorization helper. It
 * posts true to the loading live data on success, or a created error on any exception.
 */
package com.yandex.passport.authwithtrack.ui;

import com.yandex.passport.internal.Uid;

public final class AccountSaveTask implements Runnable {
    public final SendAuthToTrackViewModel repository;
    public final Uid uid;
    public final String token;

    public AccountSaveTask(SendAuthToTrackViewModel sendAuthToTrackViewModel, Uid uid, String str) {
        this.repository = sendAuthToTrackViewModel;
        this.uid = uid;
        this.token = str;
    }

    @Override
    public final void run() {
        try {
            this.repository.getDeviceAuthorizationHelper().sendAuthToTrack(this.uid, this.token);
            // The loading value is posted only after sendAuthToTrack returns without throwing.
            this.repository.getLoadingLiveData().postValue(Boolean.valueOf(true));
        } catch (Exception e) {
            // Any exception, runtime ones included, is turned into an error message, and loading
            // is not posted.
            this.repository.getErrorLiveData().postValue(this.repository.getErrorMessages().exceptionToErrorCode(e));
        }
    }
}
