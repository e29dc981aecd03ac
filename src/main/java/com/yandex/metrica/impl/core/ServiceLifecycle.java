/*
 * Hooks matching the Android Service lifecycle stages: create; start in three forms carrying the
 * intent with flags or start id; bind; unbind; and destroy.
 */
package com.yandex.metrica.impl.core;

import android.content.Intent;

public abstract interface ServiceLifecycle
{
    public abstract void onCreate();

    public abstract void onStart(Intent intent);

    public abstract void onStartWithFlags(Intent intent, int flags, int startId);

    public abstract void onStartCommand(Intent intent, int startId);

    public abstract void onBind(Intent intent);

    public abstract void onUnbind(Intent intent);

    public abstract void onDestroy();
}
