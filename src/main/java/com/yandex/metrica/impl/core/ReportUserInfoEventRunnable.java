/*
 * Runnable that reports a user info event on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.UserInfo;

class ReportUserInfoEventRunnable implements Runnable {

    final ExecutingReporter reporter;
    final UserInfo userInfo;

    ReportUserInfoEventRunnable(ExecutingReporter reporter, UserInfo userInfo) {
        this.reporter = reporter;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        reporter.getReporter().reportUserInfoEvent(userInfo);
    }
}
