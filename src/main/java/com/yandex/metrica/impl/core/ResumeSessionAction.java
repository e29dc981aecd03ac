/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ResumeSessionAction implements EnvironmentUpdate {

    final BufferedReporter reporter;

    ResumeSessionAction(BufferedReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.resumeSession();
    }
}
