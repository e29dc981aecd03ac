/*
 * Runnable that looks up the account with accountId among the retrieved accounts. If it is found,
 * it is posted to masterAccountSource; if not, an account.not_found error is posted to getErrors.
 * It uses postValue rather than setting values directly.
 */
package com.yandex.passport.internal.map;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.ui.shared.Action;

public final class AccountLoader implements Runnable {
    public final MapViewModel viewModel;
    public final Uid accountId;

    public AccountLoader(MapViewModel viewModel, Uid accountId) {
        this.viewModel = viewModel;
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        MasterAccount account = viewModel.getAccountsRetriever().retrieveAccounts().findByUid(accountId);
        if (account == null) {
            // The message shows the uid from the push payload, not accountId.
            viewModel.getAuthResult().postValue(new Action("account.not_found", new Exception("Account with uid " + viewModel.getPushPayload().getUid() + " not found")));
        } else {
            viewModel.masterAccountSource.postValue(account);
        }
    }
}
