/*
 * Focus listener for the login field that changes the submit button's label and the field's error
 * tint as focus moves.
 */
package com.yandex.passport.domik.registration;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yandex.passport.R;

public final class PhoneFocusChangeListener implements View.OnFocusChangeListener
{
    public final BasePasswordCreationFragment controller;

    @Override
    public final void onFocusChange(View view, boolean focused)
    {
        // The label follows focus: passport_reg_next while focused, passport_auth_reg_button once
        // focus leaves.
        BasePasswordCreationFragment.getSubmitButton(controller).setText(focused ? R.string.passport_reg_next : R.string.passport_auth_reg_button);
        // 0 is View.VISIBLE. The error tint is applied only when focus is lost while the login
        // error text is visible; in every other case a null tint list puts back the default.
        if (!focused && BasePasswordCreationFragment.getTextErrorLogin(controller).getVisibility() == 0) {
            int color = R.color.passport_tint_edittext_error;
            ColorStateList colorStateList = ContextCompat.getColorStateList(controller.requireContext(), color);
            controller.getEditLogin().setSupportBackgroundTintList(colorStateList);
        } else {
            controller.getEditLogin().setSupportBackgroundTintList(null);
        }
    }

    public PhoneFocusChangeListener(BasePasswordCreationFragment controller)
    {
        this.controller = controller;
    }
}
