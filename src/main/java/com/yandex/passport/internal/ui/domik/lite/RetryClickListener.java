package com.yandex.passport.internal.ui.domik.lite;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final LiteMessageSentFragment holder;

    public RetryClickListener(LiteMessageSentFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        LiteMessageSentFragment.callOpenBottomSheet(this.holder);
    }
}
