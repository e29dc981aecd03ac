/*
 * Observer that unboxes each value as a Boolean and passes it to SocialFragment.showProgress for
 * the host; a null value throws on unboxing.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.internal.ui.theme.ValueObserver;

public final class ProgressObserver<T> implements ValueObserver {
    public final SocialFragment host;

    public ProgressObserver(SocialFragment fragment) {
        this.host = fragment;
    }

    public final void onProgressChanged(boolean z) {
        SocialFragment.showProgress(host, z);
    }

    @Override
    public void onChanged(Object obj) {
        onProgressChanged(((Boolean) obj).booleanValue());
    }
}
