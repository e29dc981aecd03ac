/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.UserInfo;

class ReportUserInfoEventAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final UserInfo userInfo;

    ReportUserInfoEventAction(BufferedReporter reporter, UserInfo userInfo) {
        this.reporter = reporter;
        this.userInfo = userInfo;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportUserInfoEvent(userInfo);
    }
}
