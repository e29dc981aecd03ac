/*
 * Dagger factory that builds a RequestHelper by calling BackendModule.provideRequestHelper with
 * the AccountContext from its provider. get() hands off to the static proxyProvide, which throws a
 * NullPointerException with Dagger's standard message if the module returns null.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.RequestHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestHelperFactory implements Factory<RequestHelper> {
    public final BackendModule module;
    public final Provider<AccountContext> contextProvider;

    public RequestHelperFactory(
            BackendModule module,
            Provider<AccountContext> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RequestHelper get() {
        // The context is fetched again on every call, because no RequestHelper is cached here.
        return proxyProvide(module, contextProvider.get());
    }

    public static RequestHelperFactory create(
            BackendModule module,
            Provider<AccountContext> contextProvider) {
        return new RequestHelperFactory(module, contextProvider);
    }

    public static RequestHelper proxyProvide(
            BackendModule instance,
            AccountContext context) {
        return Preconditions.checkNotNull(
                instance.provideRequestHelper(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
