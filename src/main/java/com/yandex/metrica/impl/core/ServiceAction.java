/*
 * An action asked of the service, handed on as a whole to ServiceCallbacks.onAction (through
 * ActionDispatcher); the sources read none of its contents.
 */
package com.yandex.metrica.impl.core;

public class ServiceAction extends ModelBase {
}
