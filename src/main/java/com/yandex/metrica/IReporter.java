/*
 * A reporter for one API key: events, errors, sessions and the user's profile. The main reporter
 * and each reporter that YandexMetricaInternal.getReporter gives answer these calls.
 */
package com.yandex.metrica;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public interface IReporter {
    void reportEvent(String eventName);

    void reportEvent(String eventName, String jsonValue);

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportError(String message, Throwable error);

    void reportError(String identifier, String message);

    void reportError(String identifier, String message, Throwable error);

    void reportUnhandledException(Throwable exception);

    void resumeSession();

    void pauseSession();

    void setUserProfileID(String profileID);

    void reportUserProfile(UserProfile profile);

    void reportRevenue(Revenue revenue);

    void reportECommerce(ECommerceEvent event);

    void setStatisticsSending(boolean enabled);

    void sendEventsBuffer();
}
