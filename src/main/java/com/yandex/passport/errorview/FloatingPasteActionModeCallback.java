/*
 * Shows a floating action mode with a paste option over a confirmation code input. Creation asks
 * the input to add its paste item, the content rect anchors the menu at the stored coordinates,
 * and clicking paste reads the clipboard into the input.
 */
package com.yandex.passport.errorview;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.yandex.passport.internal.widget.ConfirmationCodeInput;

public class FloatingPasteActionModeCallback extends ActionMode.Callback2 {
    public final ConfirmationCodeInput input;
    public final float top;
    public final float left;

    public FloatingPasteActionModeCallback(ConfirmationCodeInput input, float top, float left) {
        this.input = input;
        this.top = top;
        this.left = left;
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // Only top and left are set; the float values are truncated toward zero, so 12.7 becomes
        // 12.
        outRect.top = (int) top;
        outRect.left = (int) left;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // do nothing
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        ConfirmationCodeInput.addPasteItem(input, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == android.R.id.paste) {
            ConfirmationCodeInput.pasteClipboard(input);
        }
        // The mode closes after any item click, paste or not, and the click is always reported as
        // handled.
        mode.finish();
        return true;
    }
}
