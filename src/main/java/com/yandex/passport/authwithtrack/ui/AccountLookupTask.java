/*
 * Runnable that looks up a MasterAccount by uid through the view model's accounts retriever. It
 * posts the outcome to the view model's live data, so it can run off the main thread.
 */
package com.yandex.passport.authwithtrack.ui;

import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;

public final class AccountLookupTask implements Runnable {
    public final SendAuthToTrackViewModel repository;
    public final Uid uid;

    public AccountLookupTask(SendAuthToTrackViewModel sendAuthToTrackViewModel, Uid uid) {
        this.repository = sendAuthToTrackViewModel;
        this.uid = uid;
    }

    @Override
    public final void run() {
        MasterAccount masterAccount = this.repository.getAccountsRetriever().retrieveAccounts().findByUid(this.uid);
        // When no account matches, an error wrapping PassportAccountNotFoundException is posted
        // first.
        if (masterAccount == null) {
            this.repository.getErrorLiveData().postValue(this.repository.getErrorMessages().exceptionToErrorCode(new PassportAccountNotFoundException(this.uid)));
        }
        // The result is posted in every case, so observers get null after the error when the
        // account is missing.
        this.repository.getResultLiveData().postValue(masterAccount);
    }
}
