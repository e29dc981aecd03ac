/*
 * Callback that cancels a throttled runnable by setting its cancelled field, then runs a flag
 * runnable.
 */
package com.yandex.metrica.impl.core;

class FlagSettingCallback implements DelayedRunner.Callback2 {
    final DelayedRunner.ThrottledRunnable action;
    final Runnable flag;

    FlagSettingCallback(final DelayedRunner.ThrottledRunnable action, final Runnable flag) {
        this.action = action;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Cancellation is set before flag runs, so code inside flag already sees it.
        action.cancelled = true;
        flag.run();
    }
}
