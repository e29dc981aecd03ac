/*
 * A scheduler that ignores every request: scheduled runnables are never run, and cancel does
 * nothing.
 */
package com.yandex.metrica.impl.core;

public class NoOpTaskExecutor
    implements TaskScheduler<ModuleConfig>
{

    public NoOpTaskExecutor()
    {
    }

    @Override
    public void cancel()
    {
    }

    @Override
    public void schedule(Runnable runnable, ModuleConfig config)
    {
    }
}
