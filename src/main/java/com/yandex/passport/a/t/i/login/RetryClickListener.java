/*
 * Forwards a click to BaseLoginFragment.onValidationStateChanged for the fragment given at
 * construction; the clicked View is not used.
 */
package com.yandex.passport.a.t.i.login;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final BaseLoginFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.onValidationStateChanged();
    }

    public RetryClickListener(BaseLoginFragment baseLoginFragment) {
        this.fragment = baseLoginFragment;
    }
}
