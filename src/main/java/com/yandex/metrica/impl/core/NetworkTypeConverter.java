/*
 * Converts send-throttling settings between the ThrottlePolicy model and the
 * StartupResponse.SendPolicy message, in both directions. Each side holds an optional immediate
 * limit and an optional deferred limit, each made of a count and a window in seconds. A limit
 * absent on one side stays absent on the other, so a round trip keeps the same shape.
 */
package com.yandex.metrica.impl.core;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class NetworkTypeConverter implements ErrorEncoder<ThrottlePolicy, StartupResponse.SendPolicy> {
    private static final EnumMap<NetworkState.NetworkType, String> typeNames = new EnumMap<>(NetworkState.NetworkType.class);
    private static final Map<String, NetworkState.NetworkType> nameTypes = new HashMap<>();

    static {
        typeNames.put(NetworkState.NetworkType.WIFI, "wifi");
        typeNames.put(NetworkState.NetworkType.CELL, "cell");
        nameTypes.put("wifi", NetworkState.NetworkType.WIFI);
        nameTypes.put("cell", NetworkState.NetworkType.CELL);
    }

    @Override
    public StartupResponse.SendPolicy fromModel(ThrottlePolicy config) {
        StartupResponse.SendPolicy throttling = new StartupResponse.SendPolicy();
        // A new Throttle is built for each limit that is present, and its count and window are
        // assigned field by field. A null limit leaves that message field unset.
        if (config.immediate != null) {
            throttling.immediate = new StartupResponse.Throttle();
            throttling.immediate.count = config.immediate.count;
            throttling.immediate.windowSeconds = config.immediate.windowSeconds;
        }
        if (config.deferred != null) {
            throttling.deferred = new StartupResponse.Throttle();
            throttling.deferred.count = config.deferred.count;
            throttling.deferred.windowSeconds = config.deferred.windowSeconds;
        }
        return throttling;
    }

    @Override
    public ThrottlePolicy toModel(StartupResponse.SendPolicy throttling) {
        ThrottlePolicy.Limit immediate = null;
        ThrottlePolicy.Limit deferred = null;
        // The same rule runs in reverse: a missing throttle becomes a null Limit passed to the
        // ThrottlePolicy constructor.
        if (throttling.immediate != null) {
            immediate = new ThrottlePolicy.Limit(throttling.immediate.count, throttling.immediate.windowSeconds);
        }
        if (throttling.deferred != null) {
            deferred = new ThrottlePolicy.Limit(throttling.deferred.count, throttling.deferred.windowSeconds);
        }
        return new ThrottlePolicy(immediate, deferred);
    }
}
