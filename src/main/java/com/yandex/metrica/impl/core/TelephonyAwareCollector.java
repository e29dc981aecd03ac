/*
 * The delegate is chosen once, in the constructor, from the android.hardware.telephony feature
 * check, and is never swapped afterwards. The listener setters, start and stop all lock on this
 * object's monitor. setEnabled and updateEventBatch forward to the delegate without locking.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Делегирует коллектору, выбранному по наличию телефонии.
 * start/stop считаются по ссылкам: делегат запускается при первом start и
 * останавливается при последнем stop.
 */
public class TelephonyAwareCollector extends CollectorBase {
    /**
     * This counts starts not yet matched by a stop. It is read and written only inside the
     * synchronized start and stop.
     */
    private int refCount;
    private CollectorBase delegate;

    public TelephonyAwareCollector(@NonNull Context context, @NonNull TaskExecutor executor) {
        // Only the application context is handed on, so the delegate is built with the application
        // context rather than the caller's context.
        this(context.getApplicationContext(), new PackageManagerHelper(), executor);
    }

    @VisibleForTesting
    TelephonyAwareCollector(@NonNull Context context,
                            @NonNull PackageManagerHelper packageManagerHelper,
                            @NonNull TaskExecutor executor) {
        // The check runs once. On a device without telephony, NoTelephonyCollector is used and no
        // DeviceInfoProvider is ever created.
        if (packageManagerHelper.hasSystemFeature2(context, "android.hardware.telephony")) {
            delegate = new DeviceInfoProvider(context, executor);
        } else {
            delegate = new NoTelephonyCollector();
        }
    }

    @Override
    public synchronized void setUpdateListener(UpdateListener updateListener) {
        delegate.setUpdateListener(updateListener);
    }

    @Override
    public synchronized void setItemsListener(ItemsListener listener) {
        delegate.setItemsListener(listener);
    }

    @Override
    public synchronized void start() {
        // Example: start, start, stop leaves refCount at 1, so the delegate keeps running until a
        // second stop brings the count to 0.
        refCount++;
        if (refCount == 1) {
            delegate.start();
        }
    }

    @Override
    public synchronized void stop() {
        refCount--;
        if (refCount == 0) {
            delegate.stop();
        }
    }

    @Override
    public void setEnabled(boolean y) {
        delegate.setEnabled(y);
    }

    @Override
    public void updateEventBatch(EventBatch eventBatch) {
        delegate.updateEventBatch(eventBatch);
    }
}
