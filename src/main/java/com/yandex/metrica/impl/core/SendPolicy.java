/*
 * Whether a prepared request may be sent.
 */
package com.yandex.metrica.impl.core;

public interface SendPolicy {

    boolean isAllowed();
}
