/*
 * What one startup answer configures: the identifiers the server issued, the retry policy, the
 * collecting features, the identity-light interval (only when that feature is on) and the
 * cell/wifi refresh limits (only when the answer has them). ConfigSourceParser fills it in.
 */
package com.yandex.metrica.impl.core;

public class ConfigSource {

    public enum Status {
        OK,
        INVALID_RESPONSE
    }

    private final Status status;
    private String deviceId;
    private String uuid;
    private String deviceIdHash;
    private RetryPolicy retryPolicy;
    private CollectingFlags features;
    private IdentityCollector.Interval identityLightCollecting;
    private RefreshConfig cellWifiRefresh;

    ConfigSource(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceIdHash() {
        return deviceIdHash;
    }

    void setDeviceIdHash(String deviceIdHash) {
        this.deviceIdHash = deviceIdHash;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public CollectingFlags getFeatures() {
        return features;
    }

    void setFeatures(CollectingFlags features) {
        this.features = features;
    }

    /**
     * Null unless the features enable identity-light collecting.
     */
    public IdentityCollector.Interval getIdentityLightCollecting() {
        return identityLightCollecting;
    }

    void setIdentityLightCollecting(IdentityCollector.Interval identityLightCollecting) {
        this.identityLightCollecting = identityLightCollecting;
    }

    /**
     * Null when the answer has no "lbs" object.
     */
    public RefreshConfig getCellWifiRefresh() {
        return cellWifiRefresh;
    }

    void setCellWifiRefresh(RefreshConfig cellWifiRefresh) {
        this.cellWifiRefresh = cellWifiRefresh;
    }
}
