/*
 * Base dialog fragment for the bottom sheet. It reaches the sheet's BottomSheetBehavior through
 * the dialog's design_bottom_sheet view and clears the sheet container's background once the
 * activity exists. In landscape, it posts a BottomSheetSetupTask to the view's message queue.
 */
package com.yandex.passport.autologin.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yandex.passport.R
import com.yandex.passport.internal.ui.util.ViewUtils

/**
 * Common behavior for fragments in the dialog.
 */
open class BottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Null until the dialog exists; once it does, the design_bottom_sheet view must be present.
     */
    val behavior: BottomSheetBehavior<FrameLayout>?
        get() {
            val dialog = dialog as BottomSheetDialog?
            return if (dialog != null) BottomSheetBehavior.from(
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            ) else null
        }

    /**
     * Does nothing while there is no dialog yet.
     */
    fun expand() {
        var behavior: BottomSheetBehavior<FrameLayout>?
        behavior = this.behavior
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = this.view!!
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ViewUtils.isLandscape(view)) {
            view.post(BottomSheetSetupTask(this))
        }
    }
}
