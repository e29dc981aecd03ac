/*
 * Takes an encoded event with its session and environment from a session tracker.
 */
package com.yandex.metrica.impl.core;

public interface EventSender {

    void send(byte[] data, EventFactory.EventType type, EventPayload payload,
              EnvironmentProvider.Snapshot environment, SessionStorage sessionStorage);
}
