/*
 * One call kept for later: applied to a reporter, it makes that call on it.
 */
package com.yandex.metrica.impl.core;

interface EnvironmentUpdate {
    void apply(AppEnvironment appEnvironment);
}
