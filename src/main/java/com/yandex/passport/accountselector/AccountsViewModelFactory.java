/*
 * Dagger factory for AccountSelectorViewModel that holds one Provider per constructor dependency.
 * get() resolves all six providers afresh on each call and hands them to newInstance, which is a
 * plain constructor call, so every get() returns a new view model. The static newInstance also
 * lets code that already holds the dependencies build the view model without providers.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsViewModelFactory implements Factory<AccountSelectorViewModel> {
    /**
     * The providers are kept unresolved, so no dependency is created until get() runs.
     */
    public final Provider<Config> configProvider;
    public final Provider<LoginProperties> loginPropertiesProvider;
    public final Provider<AccountStorage> accountStorageProvider;
    public final Provider<AccountStore> accountStoreProvider;
    public final Provider<AccountChangeHelper> accountChangeHelperProvider;
    public final Provider<EventReporter> eventReporterProvider;

    public AccountsViewModelFactory(Provider<Config> provider, Provider<LoginProperties> provider2, Provider<AccountStorage> provider3, Provider<AccountStore> provider4, Provider<AccountChangeHelper> provider5, Provider<EventReporter> provider6) {
        this.configProvider = provider;
        this.loginPropertiesProvider = provider2;
        this.accountStorageProvider = provider3;
        this.accountStoreProvider = provider4;
        this.accountChangeHelperProvider = provider5;
        this.eventReporterProvider = provider6;
    }

    public static AccountsViewModelFactory create(Provider<Config> provider, Provider<LoginProperties> provider2, Provider<AccountStorage> provider3, Provider<AccountStore> provider4, Provider<AccountChangeHelper> provider5, Provider<EventReporter> provider6) {
        return new AccountsViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AccountSelectorViewModel newInstance(Config config, LoginProperties loginProperties, AccountStorage accountStorage, AccountStore accountStore, AccountChangeHelper accountChangeHelper, EventReporter eventReporter) {
        return new AccountSelectorViewModel(config, loginProperties, accountStorage, accountStore, accountChangeHelper, eventReporter);
    }

    @Override
    public AccountSelectorViewModel get() {
        // The argument order must match the constructor: config, login properties, storage, store,
        // change helper, reporter. Inside the view model, Config lands in passportAccountManager
        // and LoginProperties lands in accounts.
        return AccountsViewModelFactory.newInstance(this.configProvider.get(), this.loginPropertiesProvider.get(), this.accountStorageProvider.get(), this.accountStoreProvider.get(), this.accountChangeHelperProvider.get(), this.eventReporterProvider.get());
    }
}
