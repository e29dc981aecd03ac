/*
 * Dagger factory for SmartLockViewModel, shared as one static instance. Both the static
 * createViewModel and get build a new view model on every call, so none is cached.
 */
package com.yandex.passport.internal.ui.domik.callbacks;

import dagger.internal.Factory;

public final class SmartLockViewModelFactory implements Factory<SmartLockViewModel> {
    public static final SmartLockViewModelFactory INSTANCE = new SmartLockViewModelFactory();

    public static SmartLockViewModelFactory getInstance() {
        return INSTANCE;
    }

    public static SmartLockViewModel createViewModel() {
        return new SmartLockViewModel();
    }

    @Override
    public SmartLockViewModel get() {
        return new SmartLockViewModel();
    }
}
