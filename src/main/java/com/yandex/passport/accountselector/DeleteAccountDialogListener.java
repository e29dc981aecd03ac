/*
 * Dialog button handler that removes the captured account through the selector dialog's view
 * model; the button index is ignored.
 */
package com.yandex.passport.accountselector;

import android.content.DialogInterface;

import com.yandex.passport.internal.MasterAccount;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {
    public final AccountSelectorDialogFragment fragment;
    public final MasterAccount account;

    public DeleteAccountDialogListener(AccountSelectorDialogFragment accountSelectorDialogFragment, MasterAccount masterAccount) {
        this.fragment = accountSelectorDialogFragment;
        this.account = masterAccount;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // removeAccount reports the removal, posts loading, and reloads the account list once the
        // removal succeeds.
        this.fragment.getViewModel().removeAccount(this.account);
    }
}
