/*
 * Runnable that reports the user profile on the reporter behind the key, looked up when it runs.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.profile.UserProfile;

class ReportUserProfileRunnable implements Runnable {

    final ExecutingReporter reporter;
    final UserProfile userProfile;

    ReportUserProfileRunnable(ExecutingReporter reporter, UserProfile userProfile) {
        this.reporter = reporter;
        this.userProfile = userProfile;
    }

    @Override
    public void run() {
        reporter.getReporter().reportUserProfile(userProfile);
    }
}
