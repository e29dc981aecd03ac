/*
 * Process-wide holder of the client locale string, created lazily and read from the application's
 * current configuration.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClientLocaleHolder {

    @Nullable
    private static volatile ClientLocaleHolder instance;

    @NonNull
    private static final Object instanceLock = new Object();

    // Obtain locale from configuration
    @NonNull
    String locale;

    @NonNull
    public static ClientLocaleHolder getInstance(@NonNull Context context) {
        // Double-checked locking on the volatile field creates the instance only once; only the
        // application context is passed in, so the caller's own context is not used.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ClientLocaleHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @NonNull
    public String getLocale() {
        return locale;
    }

    private ClientLocaleHolder(@NonNull Context context) {
        locale = NetworkInfo2.formatLocale(context.getResources().getConfiguration().locale);
        // Registers for LocaleChangedEvent with a LocaleChangedConsumer bound to this instance;
        // this happens once, when the singleton is created.
        LocalEventBus.getInstance().register(this, LocaleChangedEvent.class,
                EventSubscription.newBuilder(new LocaleChangedConsumer(this)).build());
    }
}
