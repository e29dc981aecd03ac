/*
 * Click listener that forwards every click to openBottomSheet on the LiteAccountPullingFragment it
 * holds; the view is ignored.
 */
package com.yandex.passport.internal.ui.domik.lite;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final LiteAccountPullingFragment holder;

    public RetryClickListener(LiteAccountPullingFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.openBottomSheet();
    }
}
