/*
 * Touch listener that sends every event on a view to the activity's GestureDetector. That is how
 * the dialog content receives swipe and tap handling.
 */
package com.yandex.passport.autologin.ui;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final AutologinDialogActivity owner;

    public GestureTouchListener(AutologinDialogActivity autologinDialogActivity) {
        this.owner = autologinDialogActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.getGestureDetector().onTouchEvent(motionEvent);
        // Returning true consumes every touch, whatever the detector decides.
        return true;
    }
}
