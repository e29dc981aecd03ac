/*
 * Action button handler that runs the dialog fragment's onNextClicked step, the same step that
 * RetryClickListener triggers.
 */
package com.yandex.passport.accountselector;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final AccountSelectorDialogFragment fragment;

    public ActionClickListener(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.proceedWithSelectedAccounts();
    }
}
