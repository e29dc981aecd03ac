/*
 * Gesture listener for the autologin dialog. A large enough upward scroll dismisses the dialog and
 * detaches the touch listener, and a single tap starts the dismiss. Other gestures fall through to
 * the default handling.
 */
package com.yandex.passport.autologin.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yandex.passport.internal.Logger;

public final class SwipeDismissGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AutologinDialogActivity owner;

    public SwipeDismissGestureListener(AutologinDialogActivity autologinDialogActivity) {
        this.owner = autologinDialogActivity;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        Logger.log("onScroll: " + v1);
        // v1 is the vertical distance since the last scroll event, positive when the finger moves
        // up. Only a step of more than 30 px triggers the dismiss.
        if (v1 > 30) {
            this.owner.onDismiss();
            // Removing the touch listener stops further scroll events from calling onDismiss
            // again.
            this.owner.getDialogContent().setOnTouchListener(null);
            return true;
        }
        return super.onScroll(motionEvent, motionEvent1, v, v1);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        this.owner.onDismissStart();
        return true;
    }
}
