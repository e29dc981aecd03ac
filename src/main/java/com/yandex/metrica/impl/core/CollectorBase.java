/*
 * Base of the device-state collectors: they are started and stopped, switched on and off, take the
 * startup state, tell an update listener that what they collected changed and hand the collected
 * cells to an items listener.
 */
package com.yandex.metrica.impl.core;

public abstract class CollectorBase {

    public interface UpdateListener {
        void onUpdate();
    }

    public abstract void setUpdateListener(UpdateListener updateListener);

    public abstract void setItemsListener(ItemsListener listener);

    public abstract void start();

    public abstract void stop();

    public abstract void setEnabled(boolean enabled);

    public abstract void updateEventBatch(EventBatch eventBatch);
}
