/*
 * Handles the outcome of an account removal for AccountSelectorViewModel.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.account.refresh.AccountStore;

public class RemoveAccountCallback implements AccountStore.Callback {
    public final AccountSelectorViewModel viewModel;

    public RemoveAccountCallback(AccountSelectorViewModel accountSelectorViewModel) {
        this.viewModel = accountSelectorViewModel;
    }

    @Override
    public void onSuccess() {
        // Reloads the list, which first posts loading true; the false posted next then clears the
        // spinner.
        this.viewModel.updateAccounts();
        this.viewModel.getLoadingState().postValue(Boolean.FALSE);
    }

    @Override
    public void onFailure(Exception exc) {
        // On failure the exception is mapped to an error result for the UI and loading is cleared,
        // while the account list is left unchanged.
        Logger.error("Error remove account", exc);
        this.viewModel.getAuthResult().postValue(AccountSelectorViewModel.getErrorMapper(this.viewModel).exceptionToErrorCode(exc));
        this.viewModel.getLoadingState().postValue(Boolean.FALSE);
    }
}
