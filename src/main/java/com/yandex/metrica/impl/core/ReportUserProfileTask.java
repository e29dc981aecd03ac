/*
 * Runnable that reports the user profile through the main reporter's core on whichever thread runs
 * it.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.profile.UserProfile;

class ReportUserProfileTask implements Runnable {

    final ReporterImpl reporter;
    final UserProfile userProfile;

    ReportUserProfileTask(ReporterImpl reporter, UserProfile userProfile) {
        this.reporter = reporter;
        this.userProfile = userProfile;
    }

    @Override
    public void run() {
        reporter.getCore().reportUserProfile(userProfile);
    }
}
