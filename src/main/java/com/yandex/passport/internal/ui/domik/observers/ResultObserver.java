/*
 * Observer that unboxes a Boolean result and reports it through the host's callback as a finished
 * non-login flow, with no account.
 */
package com.yandex.passport.internal.ui.domik.observers;

import com.yandex.passport.internal.ui.theme.ValueObserver;

public final class ResultObserver<T> implements ValueObserver {
    public final SocialFragment host;

    public ResultObserver(SocialFragment fragment) {
        this.host = fragment;
    }

    public final void onResult(boolean z) {
        // false marks the flow as not started from login, and the account argument is always null
        // here.
        SocialFragment.getCallback(host).onFinished(false, SocialFragment.getConfiguration(host), z, null);
    }

    @Override
    public void onChanged(Object obj) {
        onResult(((Boolean) obj).booleanValue());
    }
}
