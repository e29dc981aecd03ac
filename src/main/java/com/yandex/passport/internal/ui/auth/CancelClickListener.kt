/*
 * The cancel button of AuthDialogFragment: cancels the dialog, which AuthDialogFragment.onCancel
 * passes on to the activity's DialogViewModel.
 */
package com.yandex.passport.internal.ui.auth

import android.view.View

class CancelClickListener(private val fragment: AuthDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.dialog?.cancel()
    }
}
