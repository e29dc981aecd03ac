/*
 * Environment update that, when applied, hands its stored service action to the receiver's
 * onAction.
 */
package com.yandex.metrica.impl.core;

class ActionDispatcher implements EnvironmentUpdate
{

    final BufferedReporter reporter;
    final ServiceAction action;

    ActionDispatcher(BufferedReporter reporter, ServiceAction action)
    {
        this.reporter = reporter;
        this.action = action;
    }

    @Override
    public void apply(ActionReceiver receiver)
    {
        receiver.onAction(action);
    }
}
