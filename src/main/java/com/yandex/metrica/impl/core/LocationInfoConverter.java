/*
 * Converts a retry policy between its RetryPolicyConfig form and the StartupResponse.RetryPolicy
 * proto, mapping the short, medium and long delays one by one through a DurationConverter. A
 * missing delay stays missing in both directions instead of reaching the converter.
 */
package com.yandex.metrica.impl.core;

public class LocationInfoConverter
        implements ErrorEncoder<RetryPolicyConfig, StartupResponse.RetryPolicy> {
    private final DurationConverter durationConverter;

    public LocationInfoConverter() {
        this(new DurationConverter());
    }

    LocationInfoConverter(DurationConverter durationConverter) {
        this.durationConverter = durationConverter;
    }

    @Override
    public StartupResponse.RetryPolicy fromModel(RetryPolicyConfig config) {
        StartupResponse.RetryPolicy retryPolicy = new StartupResponse.RetryPolicy();
        retryPolicy.shortDelay = toProto(config.shortDelay);
        retryPolicy.mediumDelay = toProto(config.mediumDelay);
        retryPolicy.longDelay = toProto(config.longDelay);
        return retryPolicy;
    }

    @Override
    public RetryPolicyConfig toModel(StartupResponse.RetryPolicy retryPolicy) {
        return new RetryPolicyConfig(fromProto(retryPolicy.shortDelay),
                fromProto(retryPolicy.mediumDelay), fromProto(retryPolicy.longDelay));
    }

    /**
     * With a null medium delay, the proto gets a null mediumDelay while short and long are
     * converted normally.
     */
    private StartupResponse.Duration toProto(DurationConfig duration) {
        return duration == null ? null : this.durationConverter.toProto(duration);
    }

    private DurationConfig fromProto(StartupResponse.Duration duration) {
        return duration == null ? null : this.durationConverter.fromProto(duration);
    }
}
