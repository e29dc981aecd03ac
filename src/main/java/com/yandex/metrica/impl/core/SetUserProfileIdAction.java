/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class SetUserProfileIdAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final String profileID;

    SetUserProfileIdAction(BufferedReporter reporter, String profileID) {
        this.reporter = reporter;
        this.profileID = profileID;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.setUserProfileID(profileID);
    }
}
