/*
 * Dialog cancel listener that sends a back press to the stored activity, so cancelling the dialog
 * also leaves the current screen.
 */
package com.yandex.passport.internal.ui.domik.observers;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

public final class BackPressCancelListener implements DialogInterface.OnCancelListener {
    public final FragmentActivity activity;

    public BackPressCancelListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.onBackPressed();
    }
}
