/*
 * Drives a once-per-second countdown on an SmsResendTimer. Each run refreshes a menu item's title
 * from the remaining seconds and reposts itself on the timer's handler until no seconds remain.
 */
package com.yandex.passport.a.t.i.registration;

public final class TimerTickRunnable implements Runnable {
    public final SmsResendTimer owner;

    public TimerTickRunnable(SmsResendTimer smsResendTimer) {
        this.owner = smsResendTimer;
    }

    @Override
    public void run() {
        int remainingSeconds = SmsResendTimer.getRemainingSeconds(this.owner);
        SmsResendTimer.getMenuItem(this.owner).setTitle(SmsResendTimer.getButtonText(this.owner, remainingSeconds));
        // Tick again every second until the countdown is over
        if (remainingSeconds > 0) {
            SmsResendTimer.getHandler(this.owner).postDelayed(this, 1000);
        }
    }
}
