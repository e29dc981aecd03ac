/*
 * Builds an AccountSelectorViewModel directly from the process-global component and the dialog
 * fragment's track, without going through the Dagger factory.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.di.PassportProcessComponent;

import java.util.concurrent.Callable;

public final class ViewModelCallable implements Callable<AccountSelectorViewModel> {
    public final AccountSelectorDialogFragment fragment;
    public final PassportProcessComponent component;

    public ViewModelCallable(AccountSelectorDialogFragment accountSelectorDialogFragment, PassportProcessComponent passportProcessGlobalComponent) {
        this.fragment = accountSelectorDialogFragment;
        this.component = passportProcessGlobalComponent;
    }

    @Override // java.util.concurrent.Callable
    public final AccountSelectorViewModel call() {
        // Login properties are read from the fragment's track when call() runs, so the track must
        // be available by then; the other five dependencies come from the global component.
        return new AccountSelectorViewModel(this.component.getProperties(), this.fragment.getCurrentTrack().getProperties(), this.component.getAccountsRetriever(), this.component.getAccountStore(), this.component.getAccountChangeHelper(), this.component.getEventReporter());
    }
}
