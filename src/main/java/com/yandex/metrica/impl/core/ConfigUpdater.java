/*
 * Keeps a cached SdkFingerprintingState in step with its Storage. The state is read once in the
 * constructor. Each change is saved to storage first, then cached in the field, then announced to
 * the listener.
 */
package com.yandex.metrica.impl.core;

public class ConfigUpdater
{

    private Storage<SdkFingerprintingState> storage;
    private SdkFingerprintingState config;
    private TimeProvider clock;
    private FingerprintingUpdater updater;
    private UpdateListener listener;


    interface UpdateListener
    {
        void onUpdate();
    }


    public ConfigUpdater(Storage<SdkFingerprintingState> storage, UpdateListener listener)
    {
        this(storage, listener, new SystemTimeProvider(), new FingerprintingUpdater(storage));
    }

    ConfigUpdater(Storage<SdkFingerprintingState> storage, UpdateListener listener, TimeProvider clock, FingerprintingUpdater updater)
    {
        this.storage = storage;
        this.config = storage.read();
        this.clock = clock;
        this.updater = updater;
        this.listener = listener;
    }

    public void refresh()
    {
        // This keeps the current sdkItems and etag, takes a new value from clock.currentTimeMillis() and
        // sets both flags to true. It dereferences config, so storage.read() must have returned a
        // state or setConfig must have run before.
        SdkFingerprintingState sdkFingerprintingState =
                new SdkFingerprintingState(config.sdkItems, config.etag, clock.currentTimeMillis(), true, true);
        storage.save(sdkFingerprintingState);
        config = sdkFingerprintingState;
        listener.onUpdate();
    }


    public void setConfig(SdkFingerprintingState config)
    {
        storage.save(config);
        this.config = config;
        // Unlike refresh, setConfig also runs updater.update(). This happens after the save and
        // before the listener is notified.
        updater.update();
        listener.onUpdate();
    }


}
