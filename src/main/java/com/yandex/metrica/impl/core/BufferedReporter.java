/*
 * Forwards every AppEnvironment call to a delegate that exists only after a(Context) has run.
 * Each call is wrapped in an EnvironmentUpdate built from this and the call's arguments. Until the
 * delegate is set, these objects wait in a list; after that, each is handed to the delegate at
 * once. Queuing and a(Context) both lock on this, so queued calls replay in arrival order and no
 * call can slip in between the replay and the clearing of the list.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.Revenue;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BufferedReporter implements AppEnvironment {

    /**
     * Pending calls in arrival order; read and changed only while holding this object's lock.
     */
    private final List<EnvironmentUpdate> a = new ArrayList<EnvironmentUpdate>();
    /**
     * Null until a(Context) sets it, and while it is null every call is queued.
     */
    private volatile AppEnvironment b;
    private final ExecutingReporterFactory c;

    public BufferedReporter() {
        this(ExecutingReporterFactory.getInstance());
    }

    BufferedReporter(ExecutingReporterFactory reporterFactory) {
        this.c = reporterFactory;
    }

    synchronized void a(Context context) {
        // Calling a(Context) again replaces the delegate; by then the list is already empty, so
        // only later calls reach the new one.
        b = c.getReporter(context, "00000000-0000-0000-0000-000000000000");
        // The replay runs under the lock, so a call arriving from another thread waits and then
        // goes straight to b after the queued calls.
        for (EnvironmentUpdate call : a) {
            call.apply(b);
        }
        // Cleared after the replay, so a later a(Context) cannot send the same call a second time.
        a.clear();
    }

    @Override
    public void clearAppEnvironment() {
        a(
                new ClearAppEnvironmentAction(this)
        );
    }

    @Override
    public void pauseSession() {
        a(
                new PauseSessionAction(this)
        );
    }

    @Override
    public void putAppEnvironmentValue(final String key, final String value) {
        a(
                new AppEnvironmentUpdate(this, key, value)
        );
    }

    @Override
    public void reportDiagnosticEvent(final String name, final String value) {
        a(
                new ReportDiagnosticEventAction(this, name, value)
        );
    }

    @Override
    public void reportDiagnosticEvent(final String name, final Map<String, Object> extra) {
        a(
                new ReportDiagnosticEventAttributesAction(this, name, extra)
        );
    }

    @Override
    public void reportDiagnosticStatboxEvent(final String eventId, final String eventParams) {
        a(
                new ReportDiagnosticStatboxEventAction(this, eventId, eventParams)
        );
    }

    @Override
    public void reportECommerce(final ECommerceEvent event) {
        a(
                new ReportECommerceAction(this, event)
        );
    }

    @Override
    public void reportError(final String message, final Throwable error) {
        a(
                new ReportErrorAction(this, message, error)
        );
    }

    @Override
    public void reportError(final String identifier, final String message) {
        // Goes through the three-argument overload with a null Throwable, so it is queued as a ut
        // rather than a ReportErrorAction.
        reportError(identifier, message, null);
    }

    @Override
    public void reportError(final String identifier, final String message, final Throwable error) {
        a(
                new ReportCustomErrorAction(this, identifier, message, error)
        );
    }

    @Override
    public void reportEvent(final String eventName) {
        a(
                new EventReportAction(this, eventName)
        );
    }

    @Override
    public void reportEvent(final String eventName, final Map<String, Object> attributes) {
        a(
                new ReportEventAttributesAction(this, eventName, attributes)
        );
    }

    @Override
    public void reportEvent(final String eventName, final String jsonValue) {
        a(
                new ReportEventValueAction(this, eventName, jsonValue)
        );
    }

    @Override
    public void reportRevenue(final Revenue revenue) {
        a(
                new ReportRevenueAction(this, revenue)
        );
    }

    @Override
    public void applySessionConfig(SessionConfig reporterConfig) {
        a(
                new ApplySessionConfigAction(this, reporterConfig)
        );
    }

    @Override
    public void reportStatboxEvent(final String eventId, final String eventValue) {
        a(
                new ReportStatboxEventAction(this, eventId, eventValue)
        );
    }

    @Override
    public void reportStatboxEvent(final String eventId, final Map<String, Object> attributes) {
        a(
                new ReportStatboxEventAttributesAction(this, eventId, attributes)
        );
    }

    @Override
    public void reportUnhandledException(final Throwable exception) {
        a(
                new ReportUnhandledExceptionAction(this, exception)
        );
    }

    @Override
    public void reportUserInfoEvent(final UserInfo userInfo) {
        a(
                new ReportUserInfoEventAction(this, userInfo)
        );
    }

    @Override
    public void reportUserProfile(final UserProfile userProfile) {
        a(
                new ReportUserProfileAction(this, userProfile)
        );
    }

    @Override
    public void reportRevenueData(RevenueData userProfileID) {
        a(
                new ReportRevenueDataAction(this, userProfileID)
        );
    }

    @Override
    public void resumeSession() {
        a(
                new ResumeSessionAction(this)
        );
    }

    @Override
    public void sendEventsBuffer() {
        a(
                new SendEventsBufferAction(this)
        );
    }

    @Override
    public void setStatisticsSending(final boolean enabled) {
        a(
                new SetStatisticsSendingAction(this, enabled)
        );
    }

    @Override
    public void setUserInfo(final UserInfo userInfo) {
        a(
                new SetUserInfoAction(this, userInfo)
        );
    }

    @Override
    public void setUserProfileID(final String profileID) {
        a(
                new SetUserProfileIdAction(this, profileID)
        );
    }

    @Override
    public void activate() {
        a(
                new ActivateAction(this)
        );
    }

    // Calls made before the delegate exists are queued and replayed once it is created
    private synchronized void a(EnvironmentUpdate call) {
        // b is checked and the call added under the same lock as a(Context), so a call can never
        // be added after the replay has emptied the list and then be left waiting.
        if (b == null) {
            a.add(call);
        } else {
            call.apply(b);
        }
    }
}
