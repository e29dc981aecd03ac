/*
 * Dialog button handler that removes the account captured at construction through the
 * AccountSelectorFragment's view model. The button index is ignored, so any click routed here
 * triggers the removal.
 */
package com.yandex.passport.accountselector;

import android.content.DialogInterface;

import com.yandex.passport.internal.MasterAccount;

public final class RemoveAccountListener implements DialogInterface.OnClickListener {
    public final AccountSelectorFragment fragment;
    public final MasterAccount account;

    public RemoveAccountListener(AccountSelectorFragment accountSelectorFragment, MasterAccount masterAccount) {
        this.fragment = accountSelectorFragment;
        this.account = masterAccount;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountSelectorFragment.getViewModel(this.fragment).removeAccount(this.account);
    }
}
