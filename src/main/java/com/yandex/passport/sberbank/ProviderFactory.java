/*
 * Dagger factory that exposes the SberbankAnalyticsState held by SberbankAnalyticsStateModule. The
 * instance get() and the static provideSberbankAnalyticsState both call the module's getter and
 * fail through Preconditions.checkNotNull if it returns null, because the provides method is not
 * nullable.
 */
package com.yandex.passport.sberbank;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderFactory implements Factory<SberbankAnalyticsState> {
    public final SberbankAnalyticsStateModule module;

    public ProviderFactory(SberbankAnalyticsStateModule sberbankAnalyticsStateModule) {
        this.module = sberbankAnalyticsStateModule;
    }

    public static ProviderFactory create(SberbankAnalyticsStateModule sberbankAnalyticsStateModule) {
        ProviderFactory providerFactory = new ProviderFactory(sberbankAnalyticsStateModule);
        return providerFactory;
    }

    public static SberbankAnalyticsState provideSberbankAnalyticsState(SberbankAnalyticsStateModule sberbankAnalyticsStateModule) {
        return Preconditions.checkNotNull(sberbankAnalyticsStateModule.getSberbankAnalyticsState(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Reads the module on every call, so nothing is cached in this factory.
     */
    @Override
    public SberbankAnalyticsState get() {
        return Preconditions.checkNotNull(this.module.getSberbankAnalyticsState(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
