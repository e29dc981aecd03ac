/*
 * The library's public entry: activation with the app's API key, its events, errors, e-commerce
 * events, revenues, user profiles and sessions, and activity tracking. Each call is checked on the caller's thread and done on the library's
 * executor.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.impl.core.ReporterEnvironment;
import com.yandex.metrica.impl.core.ReporterImpl;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public final class YandexMetrica {

    private static volatile ReporterImpl impl;

    private YandexMetrica() {
    }

    static ReporterImpl getImpl() {
        if (impl == null) {
            synchronized (YandexMetrica.class) {
                if (impl == null) {
                    impl = new ReporterImpl(new ReporterEnvironment());
                }
            }
        }
        return impl;
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        getImpl().activate(context, config);
    }

    public static void enableActivityAutoTracking(Application application) {
        getImpl().setApplication(application);
    }

    public static void reportEvent(String eventName) {
        getImpl().reportEvent(eventName);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        getImpl().reportEvent(eventName, jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        getImpl().reportEventWithAttributes(eventName, attributes);
    }

    public static void reportError(String message, Throwable error) {
        getImpl().reportError(message, error);
    }

    public static void reportECommerce(ECommerceEvent event) {
        getImpl().reportECommerce(event);
    }

    public static void reportRevenue(Revenue revenue) {
        getImpl().reportRevenue(revenue);
    }

    public static void reportUserProfile(UserProfile profile) {
        getImpl().reportUserProfile(profile);
    }

    public static void setUserProfileID(String profileID) {
        getImpl().setUserProfileID(profileID);
    }

    public static void resumeSession(Activity activity) {
        getImpl().resumeSession(activity);
    }

    public static void pauseSession(Activity activity) {
        getImpl().pauseSession(activity);
    }

    /**
     * The listener gets the deeplink the app was installed with, once it is loaded, or the reason
     * there is none.
     */
    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
        getImpl().setDeferredDeeplinkListener(listener);
    }

    public static void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        getImpl().setDeferredDeeplinkParametersListener(listener);
    }
}
