/*
 * Small dialogs the screens share: the progress dialog a screen shows while it waits.
 */
package com.yandex.passport.ui.shared;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogFactory {
    /** A spinner that the user cannot dismiss. */
    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
