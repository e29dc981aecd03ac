/*
 * Keeps one process-wide My, reached through b() by way of a holder class, that tracks the gap
 * between server time and the TimeProvider clock in seconds. It writes that gap and a flag through the
 * PreferenceStorage. a(PreferenceStorage, TimeProvider) must run before any other method, because they all use b and c.
 */
package com.yandex.metrica.impl.ob;

import com.yandex.metrica.impl.core.PreferenceStorage;
import com.yandex.metrica.impl.core.ServiceLocator;
import com.yandex.metrica.impl.core.SystemTimeProvider;
import com.yandex.metrica.impl.core.TimeProvider;

import java.util.concurrent.TimeUnit;

public class My {
    private PreferenceStorage b;
    private volatile long a;

    private TimeProvider c;

    private static class a_2 {
        static My a = new My();
    }

    public static My b() {
        return a_2.a;
    }

    private My() {
    }

    public synchronized void a(final long serverTime, Long serverTimeAccuracy) {
        // Example: serverTime 1,000,000 and c.currentTimeMillis() 995,500 give 4500 / 1000 = 4, because integer
        // division drops the fraction.
        a = (serverTime - c.currentTimeMillis()) / 1000L;
        if (b.isTimeMismatched(true)) {
            if (serverTimeAccuracy != null) {
                long offset = Math.abs(serverTime - c.currentTimeMillis());
                // Compares the full millisecond gap with the accuracy converted to milliseconds: a
                // 4500 ms gap with an accuracy of 3 gives 4500 > 3000, so the flag is true.
                b.setTimeMismatched(offset > TimeUnit.SECONDS.toMillis(serverTimeAccuracy));
            } else {
                b.setTimeMismatched(false);
            }
        }
        b.putServerTimeOffset(a);
        b.commit();
    }

    public synchronized long c() {
        return a;
    }

    public synchronized void d() {
        // Because a SystemTimeProvider cannot be passed as a Long, this runs the setup overload a(PreferenceStorage, TimeProvider), which
        // rebinds the storage and clock and reloads the offset.
        a(ServiceLocator.getInstance().getPreferenceStorage(), new SystemTimeProvider());
    }

    public synchronized boolean e() {
        return b.isTimeMismatched(true);
    }

    public synchronized void a() {
        b.setTimeMismatched(false);
        b.commit();
    }

    public void a(PreferenceStorage storage, TimeProvider timeProvider) {
        this.b = storage;
        // Seeds the offset from the stored one (0 when none), so c() has a value before the first server time
        // arrives.
        this.a = storage.getServerTimeOffset(0);
        this.c = timeProvider;
    }
}
