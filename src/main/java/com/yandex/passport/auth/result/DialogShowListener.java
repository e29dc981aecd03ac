/*
 * Dialog show listener that tells the owning AuthBottomSheetFragment the dialog is on screen by
 * calling its onDialogShown. It keeps no state of its own.
 */
package com.yandex.passport.auth.result;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AuthBottomSheetFragment owner;

    public DialogShowListener(AuthBottomSheetFragment authBottomSheetFragment) {
        this.owner = authBottomSheetFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.owner.onDialogShown();
    }
}
