/*
 * A single startup step that receives a StartupCallback and may throw any Throwable.
 */
package com.yandex.metrica.impl.core;

public interface ThrowingAction
{

    public abstract void execute(StartupCallback callback)
        throws Throwable;
}
