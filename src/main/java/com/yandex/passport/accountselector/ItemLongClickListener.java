/*
 * Long-press handler that forwards the holder's displayed account to the adapter's long-click
 * callback.
 */
package com.yandex.passport.accountselector;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AccountsAdapter.AccountViewHolder holder;

    public ItemLongClickListener(AccountsAdapter.AccountViewHolder accountViewHolder) {
        this.holder = accountViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AccountsAdapter.getOnAccountLongClick(this.holder.adapter).invoke(AccountsAdapter.AccountViewHolder.getDisplayedAccount(this.holder));
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
