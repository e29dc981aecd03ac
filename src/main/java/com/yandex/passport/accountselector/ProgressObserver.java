/*
 * Mirrors boolean values onto the dialog's progress indicator, behaving the same as
 * LoadingObserver2.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.internal.ui.theme.ValueObserver;

public final class ProgressObserver<T> implements ValueObserver {
    public final AccountSelectorDialogFragment fragment;

    public ProgressObserver(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    public final void updateProgress(boolean visible) {
        this.fragment.showProgress(visible);
    }

    /**
     * Values must be non-null Booleans: unboxing null throws NullPointerException, and any other
     * type throws ClassCastException.
     */
    @Override // com.yandex.passport.internal.ui.theme.ValueObserver
    public void onChanged(Object obj) {
        updateProgress(((Boolean) obj).booleanValue());
    }
}
