/*
 * Accepts every ModuleConfig as valid and reports it enabled exactly when its features.enabled
 * flag is set.
 */
package com.yandex.metrica.impl.core;

public class ConditionalFilter
    implements ConfigChecker<ModuleConfig>
{

    public ConditionalFilter()
    {
    }

    @Override
    public boolean isValid(ModuleConfig config)
    {
        return true;
    }

    @Override
    public boolean isEnabled(ModuleConfig config)
    {
        return config.features.enabled;
    }
}
