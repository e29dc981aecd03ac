/*
 * On each click, looks up the view holder's adapter and invokes its element-click callback with
 * the holder's current item. The item is therefore read at click time.
 */
package com.yandex.passport.a.t.i.password.click;

import android.view.View;

public final class PasswordClickListener implements View.OnClickListener {
    public final OpenWithAdapter.OpenWithViewHolder viewHolder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.viewHolder.getAdapter().getOnElementClicked().invoke(this.viewHolder.getCurrentItem());
    }

    public PasswordClickListener(OpenWithAdapter.OpenWithViewHolder openWithViewHolder) {
        this.viewHolder = openWithViewHolder;
    }
}
