/*
 * Told of each new UI access config.
 */
package com.yandex.metrica.impl.core;

interface UiConfigListener {
    void updateState(UiAccessConfig config);
}
