/*
 * A UI feature that follows the latest config of its kind.
 */
package com.yandex.metrica.impl.core;

interface ConfigurableFeature<T> {
    void updateConfig(T config);
}
