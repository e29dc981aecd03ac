package com.yandex.passport.internal.ui.domik.lite;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final LiteCredentialsFragment fragment;

    public SubmitClickListener(LiteCredentialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiteCredentialsFragment.submit(this.fragment);
    }
}
