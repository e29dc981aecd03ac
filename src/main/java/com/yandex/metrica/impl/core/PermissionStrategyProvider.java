/*
 * Gives the strategy that decides which permissions the library may ask about: by default no
 * location permission (tracking off) and none that a startup has not listed.
 */
package com.yandex.metrica.impl.core;

class PermissionStrategyProvider {

    private final StringPredicate strategy = CompositePermissionStrategy.createDefault().build();

    StringPredicate getStrategy() {
        return strategy;
    }
}
