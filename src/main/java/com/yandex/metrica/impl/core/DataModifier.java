/*
 * Changes the data passing through a ModifierStage.
 */
package com.yandex.metrica.impl.core;

public interface DataModifier {
}
