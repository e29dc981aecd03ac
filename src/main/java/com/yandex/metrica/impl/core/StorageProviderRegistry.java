/*
 * The registry of the storage provider factories; Factory is what a provider factory keeps of it.
 */
package com.yandex.metrica.impl.core;

final class StorageProviderRegistry {

    interface Factory {
    }

    private StorageProviderRegistry() {
    }
}
