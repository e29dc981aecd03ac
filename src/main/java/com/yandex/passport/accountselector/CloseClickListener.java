/*
 * Close button handler that finishes the host activity of the selector dialog.
 */
package com.yandex.passport.accountselector;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final AccountSelectorDialogFragment fragment;

    public CloseClickListener(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case the click does
        // nothing instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }
}
