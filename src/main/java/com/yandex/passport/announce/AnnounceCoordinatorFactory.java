/*
 * A Dagger factory that builds an AccountChangeAnnouncer from six injected providers. The
 * providers are stored when the factory is made and are only asked for instances inside get(), so
 * dependencies are resolved on each call rather than once.
 */
package com.yandex.passport.announce;

import com.yandex.passport.account.refresh.AccountStore2;
import com.yandex.passport.internal.di.AccountLastActionHelper;
import com.yandex.passport.a.push.Scheduler;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnounceCoordinatorFactory implements Factory<AccountChangeAnnouncer> {
    public final Provider<AnnouncingHelper> senderProvider;
    public final Provider<AccountStore2> accountRepositoryProvider;
    public final Provider<Scheduler> passportProvider;
    public final Provider<AnnouncePublisher> publisherProvider;
    public final Provider<SsoAnnouncer> authRepositoryProvider;
    public final Provider<AccountLastActionHelper> sourceProvider;

    /**
     * Stores the providers unchanged. No provider is called here, so the factory can be built
     * before its dependencies are ready.
     */
    public AnnounceCoordinatorFactory(Provider<AnnouncingHelper> senderProvider, Provider<AccountStore2> accountRepositoryProvider, Provider<Scheduler> passportProvider, Provider<AnnouncePublisher> publisherProvider, Provider<SsoAnnouncer> authRepositoryProvider, Provider<AccountLastActionHelper> sourceProvider) {
        this.senderProvider = senderProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.passportProvider = passportProvider;
        this.publisherProvider = publisherProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Static entry point that only forwards all six providers to the constructor, in the same
     * order.
     */
    public static AnnounceCoordinatorFactory create(Provider<AnnouncingHelper> senderProvider, Provider<AccountStore2> accountRepositoryProvider, Provider<Scheduler> passportProvider, Provider<AnnouncePublisher> publisherProvider, Provider<SsoAnnouncer> authRepositoryProvider, Provider<AccountLastActionHelper> sourceProvider) {
        return new AnnounceCoordinatorFactory(senderProvider, accountRepositoryProvider, passportProvider, publisherProvider, authRepositoryProvider, sourceProvider);
    }

    @Override
    public AccountChangeAnnouncer get() {
        // Every call builds a new announcer, with no caching. Arguments are passed by position in
        // this order: AnnouncingHelper, AccountStore2, Scheduler, AnnouncePublisher, SsoAnnouncer,
        // AccountLastActionHelper. That order must match the AccountChangeAnnouncer constructor.
        return new AccountChangeAnnouncer(senderProvider.get(), accountRepositoryProvider.get(), passportProvider.get(), publisherProvider.get(), authRepositoryProvider.get(), sourceProvider.get());
    }
}
