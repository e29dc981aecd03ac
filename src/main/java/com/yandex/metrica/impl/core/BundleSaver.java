/*
 * Passes each bundle on to the callback's onProgress and stores nothing itself.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

public class BundleSaver {

    private final BundleCallback callback;

    public BundleSaver(BundleCallback callback) {
        this.callback = callback;
    }

    public void saveBundle(Bundle bundle) {
        callback.onProgress(bundle);
    }
}
