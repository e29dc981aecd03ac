/*
 * Supplies an AccountsRepository by passing the AccountStorage from its provider to
 * ServiceModule.provideAccountsRepository, with get delegating to the static
 * provideAccountRepository.
 */
package com.yandex.passport.di.factories;

import com.yandex.passport.internal.account.AccountsRepository;
import com.yandex.passport.internal.database.accounts.AccountStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory<AccountsRepository> {

    public final ServiceModule module;

    public final Provider<AccountStorage> storageProvider;

    public AccountRepositoryFactory(ServiceModule module, Provider<AccountStorage> storage) {
        this.module = module;
        this.storageProvider = storage;
    }

    public static AccountRepositoryFactory create(ServiceModule module, Provider<AccountStorage> storage) {
        return new AccountRepositoryFactory(module, storage);
    }

    /**
     * A null return from the module becomes a NullPointerException carrying the message below, so
     * callers never receive null.
     */
    public static AccountsRepository provideAccountRepository(ServiceModule module, AccountStorage storage) {
        return Preconditions.checkNotNull(
                module.provideAccountsRepository(storage), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AccountsRepository get() {
        // The storage provider is asked again on every call.
        return provideAccountRepository(this.module, this.storageProvider.get());
    }
}
