/*
 * Runnable whose only job is to start the animated hide of its temporary error view.
 */
package com.yandex.passport.errorview;

import com.yandex.passport.internal.widget.TemporaryErrorView;

public final class AutoHideRunnable implements Runnable {
    public final TemporaryErrorView view;

    public AutoHideRunnable(TemporaryErrorView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.hideAnimated();
    }
}
