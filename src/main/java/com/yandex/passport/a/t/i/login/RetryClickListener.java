/*
 * Forwards a click to the static BaseLoginFragment.handleValidationState for the fragment given at
 * construction; the clicked View is not used.
 */
package com.yandex.passport.a.t.i.login;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final BaseLoginFragment fragment;

    @Override
    public final void onClick(View view) {
        BaseLoginFragment.handleValidationState(this.fragment);
    }

    public RetryClickListener(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }
}
