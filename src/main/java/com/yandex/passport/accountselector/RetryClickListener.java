/*
 * Retry button handler that runs the same next step (proceedWithSelectedAccounts) as the action
 * button, so a retry repeats that step rather than taking a separate path.
 */
package com.yandex.passport.accountselector;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final AccountSelectorDialogFragment fragment;

    public RetryClickListener(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.proceedWithSelectedAccounts();
    }
}
