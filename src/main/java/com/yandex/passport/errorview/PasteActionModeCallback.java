/*
 * The paste menu of a confirmation code input on platforms without floating action modes: the
 * same paste item as FloatingPasteActionModeCallback, in the action bar's mode.
 */
package com.yandex.passport.errorview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.yandex.passport.internal.widget.ConfirmationCodeInput;

public class PasteActionModeCallback implements ActionMode.Callback {
    public final ConfirmationCodeInput input;

    public PasteActionModeCallback(ConfirmationCodeInput input) {
        this.input = input;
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
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
