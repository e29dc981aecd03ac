/*
 * Base of the plain value models that are passed around as events (StringPair, BuildInfoHolder).
 */
package com.yandex.metrica.impl.core;

public abstract class ModelBase {
}
