/*
 * Treats a bottom sheet that reaches the hidden or collapsed state as a cancel of the owning
 * dialog fragment, calling its onCancel with that fragment's dialog.
 */
package com.yandex.passport.autologin.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DismissOnHideCallback(private val task: BottomSheetSetupTask) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            val fragment = task.owner
            // The fragment's dialog must exist when the state changes.
            fragment.onCancel(fragment.dialog!!)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
