package com.yandex.android.startup.identifier;

/**
 * <p>Contains method for request start up client identifier plus
 * wrappers for any Android Advertising Id client.</p>
 */
public interface IdentifierProvider extends StartupClientIdentifierProvider {

    /**
     * @return Google advertising id, null if unavailable
     */
    String getGoogleAdvertisingId();

    /**
     * Whether user has opted out of ad tracking.
     *
     * @return Whether Limit Ad Tracking is enabled or disabled, null if unavailable
     */
    Boolean isLimitedAdTracking();

}
