/*
 * What the session an event is sent in is set up with, as the event's attributes need it.
 * SessionConfig is one.
 */
package com.yandex.metrica.impl.core;

interface SessionSettings {

    int getSessionTimeout();
}
