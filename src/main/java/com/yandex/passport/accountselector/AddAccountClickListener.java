/*
 * Add-account button handler that forwards the click to the fragment's handleAddAccountClick.
 */
package com.yandex.passport.accountselector;

import android.view.View;

public final class AddAccountClickListener implements View.OnClickListener {
    public final AccountSelectorFragment view;

    public AddAccountClickListener(AccountSelectorFragment accountSelectorFragment) {
        this.view = accountSelectorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The field this.view holds the fragment, while the parameter view is the clicked View,
        // which is ignored.
        AccountSelectorFragment.handleAddAccountClick(this.view);
    }
}
