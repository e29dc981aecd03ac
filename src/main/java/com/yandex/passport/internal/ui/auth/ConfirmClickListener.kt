/*
 * The accept button of AuthDialogFragment: tells the activity's DialogViewModel that the user
 * accepted and closes the dialog.
 */
package com.yandex.passport.internal.ui.auth

import android.view.View
import androidx.lifecycle.ViewModelProviders

class ConfirmClickListener(private val fragment: AuthDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ViewModelProviders.of(fragment.requireActivity()).get(DialogViewModel::class.java).confirm()
        fragment.dismiss()
    }
}
