/*
 * Task holding one Bundle that, when run, hands it to the receiver of the dispatcher that created
 * it.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

class BundleTask extends BaseTask {
    final Bundle bundle;
    final BundleDispatcher owner;

    BundleTask(BundleDispatcher dispatcher, Bundle bundle) {
        this.owner = dispatcher;
        this.bundle = bundle;
    }

    @Override
    public void runSafely() throws Exception {
        this.owner.receiver.onBundle(this.bundle);
    }
}
