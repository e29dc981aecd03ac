/*
 * Forwards every Ca call to a delegate that exists only after a(Context) has run. Each call is
 * wrapped in an ht object built from this and the call's arguments. Until the delegate is set,
 * these objects wait in a list; after that, each is handed to the delegate at once. Queuing and
 * a(Context) both lock on this, so queued calls replay in arrival order and no call can slip in
 * between the replay and the clearing of the list.
 */
package com.yandex.metrica.impl.ob;

import android.content.Context;

import com.yandex.metrica.Revenue;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Mt implements Ca {

    /**
     * Pending calls in arrival order; read and changed only while holding this object's lock.
     */
    private final List<ht> a = new ArrayList<ht>();
    /**
     * Null until a(Context) sets it, and while it is null every call is queued.
     */
    private volatile Ca b;
    private final Tq c;

    public Mt() {
        this(Tq.a());
    }

    Mt(Tq reporterFactory) {
        this.c = reporterFactory;
    }

    synchronized void a(Context context) {
        // Calling a(Context) again replaces the delegate; by then the list is already empty, so
        // only later calls reach the new one.
        b = c.a(context, "00000000-0000-0000-0000-000000000000");
        // The replay runs under the lock, so a call arriving from another thread waits and then
        // goes straight to b after the queued calls.
        for (ht call : a) {
            call.a(b);
        }
        // Cleared after the replay, so a later a(Context) cannot send the same call a second time.
        a.clear();
    }

    @Override
    public void clearAppEnvironment() {
        a(
                new Jt(this)
        );
    }

    @Override
    public void pauseSession() {
        a(
                new yt(this)
        );
    }

    @Override
    public void putAppEnvironmentValue(final String key, final String value) {
        a(
                new It(this, key, value)
        );
    }

    @Override
    public void reportDiagnosticEvent(final String name, final String value) {
        a(
                new nt(this, name, value)
        );
    }

    @Override
    public void reportDiagnosticEvent(final String name, final Map<String, Object> extra) {
        a(
                new mt(this, name, extra)
        );
    }

    @Override
    public void reportDiagnosticStatboxEvent(final String eventId, final String eventParams) {
        a(
                new ot(this, eventId, eventParams)
        );
    }

    @Override
    public void reportECommerce(final ECommerceEvent event) {
        a(
                new Ct(this, event)
        );
    }

    @Override
    public void reportError(final String message, final Throwable error) {
        a(
                new tt(this, message, error)
        );
    }

    @Override
    public void reportError(final String identifier, final String message) {
        // Goes through the three-argument overload with a null Throwable, so it is queued as a ut
        // rather than a tt.
        reportError(identifier, message, null);
    }

    @Override
    public void reportError(final String identifier, final String message, final Throwable error) {
        a(
                new ut(this, identifier, message, error)
        );
    }

    @Override
    public void reportEvent(final String eventName) {
        a(
                new qt(this, eventName)
        );
    }

    @Override
    public void reportEvent(final String eventName, final Map<String, Object> attributes) {
        a(
                new st(this, eventName, attributes)
        );
    }

    @Override
    public void reportEvent(final String eventName, final String jsonValue) {
        a(
                new rt(this, eventName, jsonValue)
        );
    }

    @Override
    public void reportRevenue(final Revenue revenue) {
        a(
                new Bt(this, revenue)
        );
    }

    @Override
    public void a(hi reporterConfig) {
        a(
                new wt(this, reporterConfig)
        );
    }

    @Override
    public void reportStatboxEvent(final String eventId, final String eventValue) {
        a(
                new Kt(this, eventId, eventValue)
        );
    }

    @Override
    public void reportStatboxEvent(final String eventId, final Map<String, Object> attributes) {
        a(
                new Lt(this, eventId, attributes)
        );
    }

    @Override
    public void reportUnhandledException(final Throwable exception) {
        a(
                new vt(this, exception)
        );
    }

    @Override
    public void reportUserInfoEvent(final UserInfo userInfo) {
        a(
                new Ht(this, userInfo)
        );
    }

    @Override
    public void reportUserProfile(final UserProfile userProfile) {
        a(
                new At(this, userProfile)
        );
    }

    @Override
    public void a(ai userProfileID) {
        a(
                new Et(this, userProfileID)
        );
    }

    @Override
    public void resumeSession() {
        a(
                new xt(this)
        );
    }

    @Override
    public void sendEventsBuffer() {
        a(
                new pt(this)
        );
    }

    @Override
    public void setStatisticsSending(final boolean enabled) {
        a(
                new Dt(this, enabled)
        );
    }

    @Override
    public void setUserInfo(final UserInfo userInfo) {
        a(
                new Gt(this, userInfo)
        );
    }

    @Override
    public void setUserProfileID(final String profileID) {
        a(
                new zt(this, profileID)
        );
    }

    @Override
    public void a() {
        a(
                new Ft(this)
        );
    }

    // Calls made before the delegate exists are queued and replayed once it is created
    private synchronized void a(ht call) {
        // b is checked and the call added under the same lock as a(Context), so a call can never
        // be added after the replay has emptied the list and then be left waiting.
        if (b == null) {
            a.add(call);
        } else {
            call.a(b);
        }
    }
}
