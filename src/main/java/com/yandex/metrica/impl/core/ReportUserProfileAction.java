/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.profile.UserProfile;

class ReportUserProfileAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final UserProfile userProfile;

    ReportUserProfileAction(BufferedReporter reporter, UserProfile userProfile) {
        this.reporter = reporter;
        this.userProfile = userProfile;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.reportUserProfile(userProfile);
    }
}
