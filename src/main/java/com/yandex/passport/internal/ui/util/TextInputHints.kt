/*
 * The view tree is walked depth-first, and the hint of each TextInputLayout reached is turned off.
 */
package com.yandex.passport.internal.ui.util

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

/**
 * Disables hints of all TextInputLayouts in a view tree on affected devices below API 28.
 */
object TextInputHints {

    @JvmStatic
    fun disableHints(view: View) {
        // The walk runs only when both checks pass.
        if (HintWorkaround.isRequired() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            disableHintRecursively(view)
        }
    }

    private fun disableHintRecursively(view: View) {
        // A TextInputLayout's own children are never visited, so nested layouts inside it keep
        // their hints.
        if (view is TextInputLayout) {
            view.isHintEnabled = false
        } else if (view is ViewGroup) {
            (0 until view.childCount).forEach { index ->
                disableHintRecursively(view.getChildAt(index))
            }
        }
    }
}
