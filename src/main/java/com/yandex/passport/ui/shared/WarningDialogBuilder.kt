/*
 * Builds the warning dialog the sign-in screens show on an error: an optional title, a message
 * with a positive and a negative button, and whether it may be cancelled. create only builds the
 * dialog; the caller shows it.
 */
package com.yandex.passport.ui.shared

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

class WarningDialogBuilder(context: Context) {

    private val builder = AlertDialog.Builder(context)
    private var canceledOnTouchOutside = true

    fun setTitle(title: CharSequence): WarningDialogBuilder {
        builder.setTitle(title)
        return this
    }

    fun setMessage(messageId: Int): WarningDialogBuilder {
        builder.setMessage(messageId)
        return this
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): WarningDialogBuilder {
        builder.setPositiveButton(textId, listener)
        return this
    }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): WarningDialogBuilder {
        builder.setNegativeButton(textId, listener)
        return this
    }

    fun setCancelable(cancelable: Boolean): WarningDialogBuilder {
        builder.setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutside(cancel: Boolean): WarningDialogBuilder {
        canceledOnTouchOutside = cancel
        return this
    }

    fun create(): AppCompatDialog = builder.create().also { it.setCanceledOnTouchOutside(canceledOnTouchOutside) }
}
