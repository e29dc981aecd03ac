/*
 * Sees each call of a reporter for another API key on the caller's thread, before the call is
 * queued. An error reported without a throwable gets one made here, so that its trace shows
 * where the app made the call rather than the executor's thread.
 */
package com.yandex.metrica;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.impl.core.LocationFacade;
import com.yandex.metrica.impl.core.RevenueData;
import com.yandex.metrica.impl.core.SessionConfig;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public class ReporterCore {

    private final LocationFacade holder;

    public ReporterCore(LocationFacade holder) {
        this.holder = holder;
    }

    public Throwable reportError(String message, Throwable error) {
        return error != null ? error : new Throwable();
    }

    public void activate() {
    }

    public void clearAppEnvironment() {
    }

    public void pauseSession() {
    }

    public void resumeSession() {
    }

    public void sendEventsBuffer() {
    }

    public void putAppEnvironmentValue(String key, String value) {
    }

    public void reportDiagnosticEvent(String name, String value) {
    }

    public void reportDiagnosticEvent(String name, Map<String, Object> attributes) {
    }

    public void reportDiagnosticStatboxEvent(String name, String value) {
    }

    public void reportECommerce(ECommerceEvent event) {
    }

    public void reportEvent(String name) {
    }

    public void reportEvent(String name, String value) {
    }

    public void reportEvent(String name, Map<String, Object> attributes) {
    }

    public void reportRevenue(Revenue revenue) {
    }

    public void reportStatboxEvent(String name, String value) {
    }

    public void reportStatboxEvent(String name, Map<String, Object> attributes) {
    }

    public void reportUnhandledException(Throwable throwable) {
    }

    public void reportUserInfoEvent(UserInfo userInfo) {
    }

    public void reportUserProfile(UserProfile userProfile) {
    }

    public void setStatisticsSending(boolean enabled) {
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    public void setUserProfileID(String id) {
    }

    public void applySessionConfig(SessionConfig sessionConfig) {
    }

    public void reportRevenueData(RevenueData revenue) {
    }

    public void setReporterConfig(ReporterInternalConfig config) {
    }
}
