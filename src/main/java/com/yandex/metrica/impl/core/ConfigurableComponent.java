/*
 * A service component that takes the config of each later request for it.
 */
package com.yandex.metrica.impl.core;

public interface ConfigurableComponent extends ServiceComponent {

    void updateConfig(ComponentConfig config);
}
