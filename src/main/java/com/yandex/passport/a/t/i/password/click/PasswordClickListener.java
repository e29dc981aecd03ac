package com.yandex.passport.a.t.i.password.click;

import android.view.View;

public final class PasswordClickListener implements View.OnClickListener {
    public final OpenWithAdapter.OpenWithViewHolder viewHolder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OpenWithAdapter.getOnElementClicked(this.viewHolder.this$0).invoke(OpenWithAdapter.OpenWithViewHolder.getCurrentItem(this.viewHolder));
    }

    public PasswordClickListener(OpenWithAdapter.OpenWithViewHolder openWithViewHolder) {
        this.viewHolder = openWithViewHolder;
    }
}
