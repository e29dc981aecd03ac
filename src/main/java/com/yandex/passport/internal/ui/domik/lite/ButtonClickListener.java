/*
 * Click listener that forwards every click to submitLogin on the LiteRegistrationFragment it was
 * built with; the clicked view is not read.
 */
package com.yandex.passport.internal.ui.domik.lite;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final LiteRegistrationFragment viewModel;

    public ButtonClickListener(LiteRegistrationFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View it) {
        this.viewModel.submitLogin();
    }
}
