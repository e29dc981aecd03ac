/*
 * Row click handler that passes the holder's displayed account to the adapter's account-click
 * callback. The account is read when the click happens, not when the row is bound.
 */
package com.yandex.passport.accountselector;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final AccountsAdapter.AccountViewHolder holder;

    public ItemClickListener(AccountsAdapter.AccountViewHolder accountViewHolder) {
        this.holder = accountViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.getAdapter().getOnAccountClick().invoke(this.holder.getDisplayedAccount());
    }
}
