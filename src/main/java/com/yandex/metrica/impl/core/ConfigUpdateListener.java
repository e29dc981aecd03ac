/*
 * Forwards the config of every ConfigUpdateEvent it receives into the owning BindingController's
 * configHolder.
 */
package com.yandex.metrica.impl.core;

class ConfigUpdateListener implements EventListener<ConfigUpdateEvent> {
    final BindingController owner;

    ConfigUpdateListener(BindingController controller) {
        this.owner = controller;
    }

    @Override
    public void onEvent(ConfigUpdateEvent event) {
        this.owner.configHolder.update(event.config);
    }
}
