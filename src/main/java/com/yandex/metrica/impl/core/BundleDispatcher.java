/*
 * Hands bundles to its receiver; BundleTask does the handing when it runs.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

class BundleDispatcher {

    interface Receiver {
        void onBundle(Bundle bundle);
    }

    final Receiver receiver;

    BundleDispatcher(Receiver receiver) {
        this.receiver = receiver;
    }
}
