/*
 * Dialog button listener that sends a back press to the stored activity for any button; it ignores
 * the dialog and the button index.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class BackPressClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;

    public BackPressClickListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onBackPressed();
    }
}
