/*
 * Receives service events and service actions as separate callbacks.
 */
package com.yandex.metrica.impl.core;

public interface ServiceCallbacks
{
    void onEvent(ServiceEvent event);

    void onAction(ServiceAction action);
}
