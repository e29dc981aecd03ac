/*
 * Provider factory for the fingerprinting state. It builds protobuf-backed storage under the key
 * "sdk_fingerprinting" over a supplied key-value storage, using the shared fingerprinting
 * serializer and SdkFingerprintingConverter. The primary and secondary sources both come from the
 * StorageFactory instance for the context.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class FingerprintStorageProvider
        extends AbstractProviderFactory<SdkFingerprintingState> {


    final StorageProviderRegistry.Factory factory;

    FingerprintStorageProvider(StorageProviderRegistry.Factory factory) {
        this.factory = factory;
    }

    @Override
    protected Storage<SdkFingerprintingState> createProvider(Context context, KeyValueStorage keyValueStorage) {
        return new ProtobufStateStorage<>("sdk_fingerprinting", keyValueStorage, new ProtobufSerializers().sdkFingerprintingSerializer(),
                 new SdkFingerprintingConverter());
    }

    @Override
    protected KeyValueStorage getPrimarySource(Context context) {
        return StorageFactory.getInstance(context).getPrimaryStorage();
    }

    @Override
    protected KeyValueStorage getSecondarySource(Context context) {
        return StorageFactory.getInstance(context).getSecondaryStorage();
    }
}
