/*
 * Runnable that sets the user info on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.UserInfo;

class SetUserInfoRunnable implements Runnable {

    final ExecutingReporter reporter;
    final UserInfo userInfo;

    SetUserInfoRunnable(ExecutingReporter reporter, UserInfo userInfo) {
        this.reporter = reporter;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        reporter.getReporter().setUserInfo(userInfo);
    }
}
