/*
 * A user session as the sender sees it: whether it is paused.
 */
package com.yandex.metrica.impl.core;

interface UserSession {
    boolean isPaused();
}
