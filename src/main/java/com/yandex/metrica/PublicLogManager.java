/*
 * Sees each call of the main facade on the caller's thread, before the call is queued. An error
 * reported without a throwable gets one made here, so that its trace shows where the app made the
 * call rather than the executor's thread.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.impl.core.LocationFacade;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public class PublicLogManager {

    private final LocationFacade locationFacade;

    public PublicLogManager(LocationFacade locationFacade) {
        this.locationFacade = locationFacade;
    }

    public Throwable reportError(String message, Throwable error) {
        return error != null ? error : new Throwable();
    }

    public void activate(Context context, YandexMetricaConfig config) {
    }

    public void reportEvent(String message) {
    }

    public void reportEvent(String message, String value) {
    }

    public void reportEventWithAttributes(String message, Map<String, Object> attributes) {
    }

    public void resumeSession(Activity activity) {
    }

    public void pauseSession(Activity activity) {
    }

    public void resumeActivity(Activity activity) {
    }

    public void setApplication(Application application) {
    }

    public void setUserProfileID(String userProfileID) {
    }

    public void sendEventsBuffer() {
    }

    public void setCustomHost(String host) {
    }

    public void setDataSendingEnabled(Context context, boolean enabled) {
    }

    public void reportUnhandledException(Throwable throwable) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setLocation(Location location) {
    }

    public void setStatisticsSending(boolean enabled) {
    }

    public void setSendingEnabled(Context context, boolean enabled) {
    }

    public void reportUserProfile(UserProfile userProfile) {
    }

    public void reportRevenue(Revenue revenue) {
    }

    public void reportECommerce(ECommerceEvent event) {
    }

    public void setDeferredDeeplinkParametersListener(DeferredDeeplinkParametersListener listener) {
    }

    public void setDeferredDeeplinkListener(DeferredDeeplinkListener listener) {
    }

    public void setDeviceIDListener(AppMetricaDeviceIDListener listener) {
    }

    public void activateReporter(Context context, ReporterInternalConfig config) {
    }

    public void setSessionExtra(String key, String value) {
    }
}
