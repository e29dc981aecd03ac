/*
 * The state a UI parsing is in when its JSON is built.
 */
package com.yandex.metrica.impl.core;

public class ParsingState {
}
