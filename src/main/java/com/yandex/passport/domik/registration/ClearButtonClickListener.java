/*
 * Click handler that acts in two steps: if the code field has focus, a tap moves focus to the
 * phone field; otherwise the input is cleared through AuthFragment's static helper.
 */
package com.yandex.passport.domik.registration;

import android.view.View;

public final class ClearButtonClickListener implements View.OnClickListener
{
    public final AuthFragment controller;

    @Override
    public final void onClick(View view)
    {
        if (AuthFragment.getCodeEditText(controller).isFocused()) {
            AuthFragment.getPhoneEditText(controller).requestFocus();
        } else {
            AuthFragment.clearInput(controller);
        }
    }

    public ClearButtonClickListener(AuthFragment controller)
    {
        this.controller = controller;
    }
}
