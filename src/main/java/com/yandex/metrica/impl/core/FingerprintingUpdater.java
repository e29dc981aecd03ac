/*
 * What ConfigUpdater runs after it has stored a newly loaded fingerprinting state (in the first
 * version the field is typed StartupUpdater, a name that in the build means the startup request
 * runner). It is made over the storage of that state; the present files give update() no work
 * beyond being run at that point, so it does nothing.
 */
package com.yandex.metrica.impl.core;

class FingerprintingUpdater {

    final Storage<SdkFingerprintingState> storage;

    FingerprintingUpdater(Storage<SdkFingerprintingState> storage) {
        this.storage = storage;
    }

    void update() {
    }
}
