/*
 * Immutable bundle of the Context, LooperExecutor and Config that a module needs, passed around as
 * one value.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

class ModuleContext
{

    public final Context context;
    public final LooperExecutor executor;
    public final Config config;

    ModuleContext(Context context1, LooperExecutor looperexecutor, Config config1)
    {
        context = context1;
        executor = looperexecutor;
        config = config1;
    }
}
