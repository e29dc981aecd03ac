/*
 * Converts between a PriorityConfig and the startup response's threshold window, copying the start
 * and end times and mapping the location priority to an integer code.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.gpllibrary.LocationClient;

public class LocationConverter implements ErrorEncoder<PriorityConfig, StartupResponse.Policy.ClientPolicy.Thresholds.Window> {
    @Override
    public StartupResponse.Policy.ClientPolicy.Thresholds.Window fromModel(PriorityConfig config) {
        StartupResponse.Policy.ClientPolicy.Thresholds.Window window = new StartupResponse.Policy.ClientPolicy.Thresholds.Window();
        window.startMs = config.startMs;
        window.endMs = config.endMs;
        window.level = toPriorityCode(config.priority);
        return window;
    }

    @Override
    public PriorityConfig toModel(StartupResponse.Policy.ClientPolicy.Thresholds.Window window) {
        return new PriorityConfig(fromPriorityCode(window.level), window.startMs, window.endMs);
    }

    /**
     * A null priority throws NullPointerException from the switch; any priority besides the three
     * listed maps to 0.
     */
    private int toPriorityCode(LocationClient.Priority priority) {
        switch (priority) {
            case PRIORITY_LOW_POWER:
                return 1;
            case PRIORITY_BALANCED_POWER_ACCURACY:
                return 2;
            case PRIORITY_HIGH_ACCURACY:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Codes other than 1, 2 and 3 become PRIORITY_NO_POWER, so 0 round-trips back to it. Example:
     * code 7 also becomes PRIORITY_NO_POWER, and converting it back gives 0, not 7.
     */
    private LocationClient.Priority fromPriorityCode(int code) {
        if (code == 1) {
            return LocationClient.Priority.PRIORITY_LOW_POWER;
        }
        if (code != 2) {
            return code != 3 ? LocationClient.Priority.PRIORITY_NO_POWER : LocationClient.Priority.PRIORITY_HIGH_ACCURACY;
        }
        return LocationClient.Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    }
}
