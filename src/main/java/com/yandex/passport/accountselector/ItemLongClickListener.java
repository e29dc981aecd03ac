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
        this.holder.getAdapter().getOnAccountLongClick().invoke(this.holder.getDisplayedAccount());
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
