/*
 * Keeps startup request arguments paired with the held startup state. requestStartup merges new
 * arguments into the current ones, stores the pair and then invalidates.
 */
package com.yandex.metrica.impl.core;

public class StartupRequestTask extends StateHolder<StartupRequestConfig, StartupRequestConfig.Arguments, StartupRequestConfig.Arguments, StartupRequestConfig.Builder>
{
    StartupRequestTask(StartupRequestConfig.Builder builder, EventBatch startupState, StartupRequestConfig.Arguments arguments)
    {
        super(builder, startupState, arguments);
    }

    /**
     * Synchronized so that reading the current value, merging and setState happen together;
     * invalidate runs last so it sees the new state.
     */
    public synchronized void requestStartup(StartupRequestConfig.Arguments arguments)
    {
        AppMetadata.StartupResult<StartupRequestConfig.Arguments> startupResult = new AppMetadata.StartupResult<StartupRequestConfig.Arguments>(getSource(), getValue().mergeFrom(arguments));
        setState(startupResult);
        invalidate();
    }
}
