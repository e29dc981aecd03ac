/*
 * Feeds keyboard input into a confirmation code input: committed digits fill its slots, any delete
 * removes the last digit, and Done goes to its editor action listener. Each override updates the
 * input before deferring to the base connection.
 */
package com.yandex.passport.errorview;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import com.yandex.passport.internal.widget.ConfirmationCodeInput;

public class ConfirmationInputConnection extends BaseInputConnection {
    public final ConfirmationCodeInput input;

    public ConfirmationInputConnection(ConfirmationCodeInput input, View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
        this.input = input;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // Stops at the text's end or once all slots are full; non-digits are skipped without using
        // a slot, so committing "1a2" into an empty 4-digit code fills slots 0 and 1 with "1" and
        // "2".
        for (int i = 0; i < text.length() && ConfirmationCodeInput.getCurrentIndex(input) < ConfirmationCodeInput.getCodeLength(input); ++i) {
            if (Character.isDigit(text.charAt(i))) {
                ConfirmationCodeInput.getDigits(input)[ConfirmationCodeInput.getCurrentIndex(input)] = Character.toString(text.charAt(i));
                ConfirmationCodeInput.incrementCurrentIndex(input);
                // Listeners are notified after every single digit, not once per commit.
                ConfirmationCodeInput.updateCode(input);
            }
        }

        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        ConfirmationCodeInput.deleteDigit(input);

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_DONE && ConfirmationCodeInput.getEditorActionListener(input) != null) {
            ConfirmationCodeInput.getEditorActionListener(input).onEditorAction(null, actionCode, null);
            return true;
        }
        return super.performEditorAction(actionCode);
    }
}
