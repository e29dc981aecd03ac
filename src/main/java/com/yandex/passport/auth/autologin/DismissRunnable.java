/*
 * Runnable that invokes the dismiss callback held by the given DismissHelper. It can be posted to
 * run later.
 */
package com.yandex.passport.auth.autologin;

import com.yandex.passport.internal.ui.autologin.DismissHelper;

public class DismissRunnable implements Runnable {
    public final DismissHelper helper;

    public DismissRunnable(DismissHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.getDismissCallback().invoke();
    }
}
