/*
 * A kept call that, when applied, hands its stored service action to the receiver's
 * onAction.
 */
package com.yandex.metrica.impl.core;

class ActionDispatcher
{

    final BufferedReporter reporter;
    final ServiceAction action;

    ActionDispatcher(BufferedReporter reporter, ServiceAction action)
    {
        this.reporter = reporter;
        this.action = action;
    }

    public void apply(ServiceCallbacks receiver)
    {
        receiver.onAction(action);
    }
}
