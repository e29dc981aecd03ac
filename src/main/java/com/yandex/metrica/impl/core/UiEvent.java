/*
 * A UI event to send against the activity in front.
 */
package com.yandex.metrica.impl.core;

public class UiEvent {
}
