/*
 * Click handler that selects the first account in the dialog fragment's master account list.
 */
package com.yandex.passport.accountselector;

import android.view.View;

import com.yandex.passport.internal.MasterAccount;

public final class FirstAccountClickListener implements View.OnClickListener {
    public final AccountSelectorDialogFragment fragment;

    public FirstAccountClickListener(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountSelectorDialogFragment accountSelectorDialogFragment = this.fragment;
        // The list must be non-empty when the click happens, because get(0) on an empty list
        // throws; the cast assumes the elements are MasterAccount.
        accountSelectorDialogFragment.onAccountSelected((MasterAccount) accountSelectorDialogFragment.getMasterAccounts().get(0));
    }
}
