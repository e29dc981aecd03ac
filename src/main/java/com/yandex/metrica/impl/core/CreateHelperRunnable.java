/*
 * Each run replaces the owner's helper with a new inner Helper bound to that owner.
 */
package com.yandex.metrica.impl.core;

class CreateHelperRunnable implements Runnable {
    final DeviceInfoProvider owner;

    CreateHelperRunnable(DeviceInfoProvider infoProvider) {
        this.owner = infoProvider;
    }

    @Override
    public void run() {
        this.owner.helper = this.owner.new Helper();
    }
}
