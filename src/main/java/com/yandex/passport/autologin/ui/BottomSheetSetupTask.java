/*
 * Runnable run by BottomSheetFragment. It expands the sheet's BottomSheetBehavior and attaches a
 * DismissOnHideCallback built from this task.
 */
package com.yandex.passport.autologin.ui;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSetupTask implements Runnable {
    public final BottomSheetFragment owner;

    public BottomSheetSetupTask(BottomSheetFragment bottomSheetFragment) {
        this.owner = bottomSheetFragment;
    }

    @Override
    public final void run() {
        BottomSheetBehavior bottomSheetBehavior = this.owner.getBehavior();
        // Nothing happens when the fragment has no behavior.
        if (bottomSheetBehavior != null) {
            // 3 is BottomSheetBehavior.STATE_EXPANDED.
            bottomSheetBehavior.setState(3);
            bottomSheetBehavior.setBottomSheetCallback(new DismissOnHideCallback(this));
        }
    }
}
