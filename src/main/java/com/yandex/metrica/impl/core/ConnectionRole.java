/*
 * Enum with two constants, CLIENT and SERVICE, naming the side a connection plays.
 */
package com.yandex.metrica.impl.core;

public enum ConnectionRole {
    CLIENT, SERVICE
}
