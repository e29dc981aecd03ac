/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class ActivateAction implements EnvironmentUpdate {

    final BufferedReporter reporter;

    ActivateAction(BufferedReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.activate();
    }
}
