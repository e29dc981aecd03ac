/*
 * Runnable that, when run, sets the captured user profile id on the reporter's core through
 * getCore().setUserProfileID.
 */
package com.yandex.metrica.impl.core;

class UserProfileIdTask implements Runnable {
    final ReporterImpl reporter;
    final String userProfileID;

    UserProfileIdTask(ReporterImpl reporterImpl, String userProfileID) {
        reporter = reporterImpl;
        this.userProfileID = userProfileID;
    }

    public void run() {
        reporter.getCore().setUserProfileID(userProfileID);
    }
}
