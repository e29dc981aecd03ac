/*
 * Converts a DurationConfig to and from the startup response's Duration message, field for field.
 */
package com.yandex.metrica.impl.core;

class DurationConverter {

    StartupResponse.Duration toProto(DurationConfig config) {
        StartupResponse.Duration duration = new StartupResponse.Duration();
        duration.value = config.value;
        duration.seconds = config.seconds;
        return duration;
    }

    DurationConfig fromProto(StartupResponse.Duration duration) {
        return new DurationConfig(duration.value, duration.seconds);
    }
}
