/*
 * Observer that copies each Boolean into the view model's loading state live data.
 */
package com.yandex.passport.autologin.ui;

import androidx.lifecycle.Observer;

public final class FlagObserver implements Observer<Boolean> {
    public final AuthViewModel presenter;

    public FlagObserver(AuthViewModel authViewModel) {
        this.presenter = authViewModel;
    }

    @Override
    public final void onChanged(Boolean bool) {
        this.presenter.getLoadingState().setValue(bool);
    }
}
