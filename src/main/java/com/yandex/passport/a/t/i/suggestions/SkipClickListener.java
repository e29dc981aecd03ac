/*
 * Click listener that sends every click to the captured presenter's onNotMyAccount handler; the
 * view argument is not consulted.
 */
package com.yandex.passport.a.t.i.suggestions;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    public SkipClickListener(AvatarPresenter presenter) {
        this.presenter = presenter;
    }

    public final AvatarPresenter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.onNotMyAccount();
    }
}
