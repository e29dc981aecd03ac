/*
 * Holds a key and value captured at construction; applying it to an AppEnvironment stores that
 * pair there through putAppEnvironmentValue.
 */
package com.yandex.metrica.impl.core;

class AppEnvironmentUpdate implements EnvironmentUpdate {
    final BufferedReporter owner;
    final String key;
    final String value;

    AppEnvironmentUpdate(BufferedReporter callback, String key, String value) {
        this.owner = callback;
        this.key = key;
        this.value = value;
    }

    public void apply(AppEnvironment appEnvironment) {
        appEnvironment.putAppEnvironmentValue(key, value);
    }
}
