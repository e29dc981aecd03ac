/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ApplySessionConfigAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final SessionConfig sessionConfig;

    ApplySessionConfigAction(BufferedReporter reporter, SessionConfig sessionConfig) {
        this.reporter = reporter;
        this.sessionConfig = sessionConfig;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.applySessionConfig(sessionConfig);
    }
}
