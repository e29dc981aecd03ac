/*
 * Click listener that forwards every click to startLiteAuth on the LiteAccountIntroFragment it
 * holds; the clicked view is not used.
 */
package com.yandex.passport.internal.ui.domik.lite;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final LiteAccountIntroFragment fragment;

    public SubmitClickListener(LiteAccountIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startLiteAuth();
    }
}
