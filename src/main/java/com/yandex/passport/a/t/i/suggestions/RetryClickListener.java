/*
 * Click listener that forwards any click to the captured presenter's onNotMyAccount, without
 * looking at which view was clicked.
 */
package com.yandex.passport.a.t.i.suggestions;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public RetryClickListener(AvatarPresenter presenter) {
        this.presenter = presenter;
    }

    public final AvatarPresenter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.onNotMyAccount();
    }
}
