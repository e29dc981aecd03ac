/*
 * Defers a fetch. When run, it asks the owning loader to fetch for the stored updater, using the
 * loader's lastUrl as read at run time.
 */
package com.yandex.metrica.impl.core;

class CallbackRunnable implements Runnable {
    final SdkFingerprintingLoader owner;
    final ConfigUpdater task;

    CallbackRunnable(SdkFingerprintingLoader owner, ConfigUpdater task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        this.owner.fetch(this.task, this.owner.lastUrl);
    }
}
