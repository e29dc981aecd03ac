/*
 * A Dagger factory for AnnouncingHelper. It holds providers for Context, ApiConfig and
 * EventReporter and calls them only when get() runs, then passes the three results by position to
 * the AnnouncingHelper constructor.
 */
package com.yandex.passport.announce;

import android.content.Context;

import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.analytics.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnounceSenderFactory implements Factory<AnnouncingHelper> {
    public final Provider<Context> contextProvider;
    public final Provider<ApiConfig> clientProvider;
    public final Provider<EventReporter> storageProvider;

    /**
     * Stores the providers only. Nothing is resolved until get().
     */
    public AnnounceSenderFactory(Provider<Context> contextProvider, Provider<ApiConfig> clientProvider, Provider<EventReporter> storageProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
    }

    public static AnnounceSenderFactory create(Provider<Context> contextProvider, Provider<ApiConfig> clientProvider, Provider<EventReporter> storageProvider) {
        return new AnnounceSenderFactory(contextProvider, clientProvider, storageProvider);
    }

    @Override
    public AnnouncingHelper get() {
        // Each call creates a new AnnouncingHelper, and argument order must match its constructor.
        return new AnnouncingHelper(contextProvider.get(), clientProvider.get(), storageProvider.get());
    }
}
