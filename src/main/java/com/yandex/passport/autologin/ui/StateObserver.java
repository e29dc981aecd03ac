/*
 * Observer that copies each incoming Action into the view model's auth result live data, so
 * another source can feed the same stream.
 */
package com.yandex.passport.autologin.ui;

import androidx.lifecycle.Observer;

import com.yandex.passport.ui.shared.Action;

public final class StateObserver implements Observer<Action> {
    public final AuthViewModel presenter;

    public StateObserver(AuthViewModel authViewModel) {
        this.presenter = authViewModel;
    }

    @Override
    public final void onChanged(Action action) {
        this.presenter.getAuthResult().setValue(action);
    }
}
