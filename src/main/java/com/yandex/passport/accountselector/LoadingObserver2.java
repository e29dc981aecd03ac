/*
 * Observer that shows or hides the selector dialog's progress indicator from a stream of boolean
 * values.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.internal.ui.theme.ValueObserver;

public final class LoadingObserver2<T> implements ValueObserver {
    public final AccountSelectorDialogFragment fragment;

    public LoadingObserver2(AccountSelectorDialogFragment accountSelectorDialogFragment) {
        this.fragment = accountSelectorDialogFragment;
    }

    public final void updateProgress(boolean visible) {
        this.fragment.showProgress(visible);
    }

    /**
     * The value is cast to Boolean and unboxed, so a null or non-Boolean value throws instead of
     * changing the indicator.
     */
    @Override // com.yandex.passport.internal.ui.theme.ValueObserver
    public void onChanged(Object obj) {
        updateProgress(((Boolean) obj).booleanValue());
    }
}
