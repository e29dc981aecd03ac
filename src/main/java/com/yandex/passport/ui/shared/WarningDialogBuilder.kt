/*
 * Builds the warning dialog the sign-in screens show on an error: a message with a positive and a
 * negative button. create only builds the dialog; the caller shows it.
 */
package com.yandex.passport.ui.shared

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

class WarningDialogBuilder(context: Context) {

    private val builder = AlertDialog.Builder(context)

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

    fun create(): AppCompatDialog = builder.create()
}
