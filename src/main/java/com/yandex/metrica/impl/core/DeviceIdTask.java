/*
 * Gives the device id the startup issued to the facade's app, or null while it has none.
 */
package com.yandex.metrica.impl.core;

class DeviceIdTask extends NullOnErrorCallable<String> {

    final ApiFacade facade;

    DeviceIdTask(ApiFacade facade) {
        this.facade = facade;
    }

    @Override
    public String compute() {
        return IdentifiersFacade.getInstance().getDeviceId(facade.dataProvider.getComponents().getContext());
    }
}
