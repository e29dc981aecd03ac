/*
 * Drives the blinking cursor of a confirmation code input: each run flips the input's cursor flag,
 * redraws it and schedules the input's blink runnable again after 400 ms, giving a repeating
 * cycle.
 */
package com.yandex.passport.errorview;

import com.yandex.passport.internal.widget.ConfirmationCodeInput;

public class CursorBlinkRunnable implements Runnable {
    public final ConfirmationCodeInput input;

    public CursorBlinkRunnable(ConfirmationCodeInput input) {
        this.input = input;
    }

    @Override
    public void run() {
        // invert variable each time cursor blinks
        ConfirmationCodeInput.setCursorOn(input, !ConfirmationCodeInput.isCursorOn(input));
        // and redraw cursor
        input.invalidate();
        // and recall this run after some time
        input.postDelayed(ConfirmationCodeInput.getBlinkRunnable(input), 400L);
    }
}
