/*
 * The session the sender is told of; while it is not paused the service stays bound.
 */
package com.yandex.metrica.impl.core;

interface SessionListener extends UserSession {
}
