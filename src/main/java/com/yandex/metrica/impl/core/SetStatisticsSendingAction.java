/*
 * A call kept by the buffered reporter; applied, it makes the same call on the reporter it is
 * given.
 */
package com.yandex.metrica.impl.core;

class SetStatisticsSendingAction implements EnvironmentUpdate {

    final BufferedReporter reporter;
    final boolean enabled;

    SetStatisticsSendingAction(BufferedReporter reporter, boolean enabled) {
        this.reporter = reporter;
        this.enabled = enabled;
    }

    @Override
    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.setStatisticsSending(enabled);
    }
}
