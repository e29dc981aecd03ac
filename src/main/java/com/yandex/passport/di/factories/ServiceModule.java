/*
 * Declares the Dagger bindings that build the account, authentication, sync, experiments and
 * analytics objects into one object graph. Each @Provides method receives its collaborators as
 * parameters, which Dagger resolves from the bindings of the same component, and constructs
 * exactly one object from them. @Singleton makes Dagger keep the first instance for the life of
 * the component, so objects such as EventReporter, AccountStorage, AccountStore and
 * EnvironmentUrls are shared by every consumer, along with any state inside them. Creation order
 * follows the parameter lists: a provider runs only after all of its arguments exist, except where
 * a Lazy defers one until first use.
 */
package com.yandex.passport.di.factories;

import android.accounts.AccountManager;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.R;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.AccountsReporter;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.ExperimentsReporter;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.analytics.SyncEventReporter;
import com.yandex.passport.rpc.PassportApiImpl;
import com.yandex.passport.autologin.AutoLoginAccountSelector;
import com.yandex.passport.account.refresh.AccountDao;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.account.refresh.AccountRemover;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.account.refresh.AccountStore2;
import com.yandex.passport.account.refresh.AccountSynchronizer;
import com.yandex.passport.account.refresh.AccountsRetriever;
import com.yandex.passport.account.refresh.Analytics;
import com.yandex.passport.account.refresh.LegacyAccountUpgrader;
import com.yandex.passport.account.refresh.TokenUseCase;
import com.yandex.passport.account.refresh.UserDao;
import com.yandex.passport.announce.AccountChangeAnnouncer;
import com.yandex.passport.announce.AnnouncePublisher;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.internal.core.auth.AuthClient;
import com.yandex.passport.internal.core.auth.LoginUseCase;
import com.yandex.passport.internal.core.data.AccountDataSource;
import com.yandex.passport.internal.core.lookup.AccountByUidLookup;
import com.yandex.passport.internal.core.lookup.AccountMerger;
import com.yandex.passport.internal.core.lookup.AccountsComparer;
import com.yandex.passport.internal.core.lookup.AuthResult;
import com.yandex.passport.internal.core.sync.AccountSyncHelper;
import com.yandex.passport.internal.core.sync.SyncAdapterHelper;
import com.yandex.passport.auth.signing.DeviceAccountSigner;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.di.AccountActions;
import com.yandex.passport.internal.di.ClientInfo;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.di.SsoMigrator;
import com.yandex.passport.internal.di.UrlAuthenticator;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.profile.ProfileStore;
import com.yandex.passport.a.push.Scheduler;
import com.yandex.passport.a.push.SuspiciousNotifier;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.accounts.AccountsRepository;
import com.yandex.passport.sso.AccountSharingChecker;
import com.yandex.passport.sso.SsoAccountsApi;
import com.yandex.passport.sso.SsoApplicationsResolver;
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.db.SharedStorage;
import com.yandex.passport.internal.ui.screens.common.NotificationHelper;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;
import com.yandex.passport.internal.ui.util.UiController;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ServiceModule {

    /**
     * Интервал для синхронизации аккаунтов
     */
    public static final long SYNC_PERIOD_SECONDS = 24 * 60 * 60;

    /**
     * 1 day in seconds
     */
    public static final long ONE_DAY_SECONDS = 24 * 60 * 60;

    /**
     * No-argument singleton shared by UserDao, TokenUseCase, AccountByUidLookup,
     * ExperimentsStorage, ExperimentsLoader and AccountActions, so all of them see one ApiConfig.
     */
    @Provides
    @Singleton
    public ApiConfig provideCoreConfig() {
        return new ApiConfig();
    }

    /**
     * Binds Scheduler from Context and Config; PassportApiImpl receives this same instance through
     * its parameter named signer.
     */
    @Provides
    @Singleton
    public Scheduler provideTokenStorage(Context context, Config config) {
        return new Scheduler(context, config);
    }

    /**
     * The single Mapper is shared by ExperimentsSchema and PassportApiImpl.
     */
    @Provides
    @Singleton
    public Mapper provideLocalStorage(Context context) {
        return new Mapper(context);
    }

    @Provides
    @Singleton
    public SyncAdapterHelper provideSyncAdapterHelper(Context context) {
        // The content authority is read from string resources when this singleton is first built,
        // and the period passed is SYNC_PERIOD_SECONDS, 24 * 60 * 60 = 86400 seconds, one day.
        return new SyncAdapterHelper(
                context,
                context.getString(R.string.passport_sync_adapter_content_authority),
                SYNC_PERIOD_SECONDS);
    }

    /**
     * Builds LoginController from URLs, refresh analytics, Config, PreferenceStorage and
     * EventReporter; PassportApiImpl is its consumer in this module.
     */
    @Provides
    @Singleton
    public LoginController provideAccountsUpdater(EnvironmentUrls urls, Analytics accountRefreshAnalytics, Config config,
                                           PreferenceStorage preferenceStorage, EventReporter reporter) {
        return new LoginController(urls, accountRefreshAnalytics, config, preferenceStorage, reporter);
    }

    @Provides
    @Singleton
    public NotificationHelper provideNotificationHelper(Context context) {
        return new NotificationHelper(context);
    }

    @Provides
    @Singleton
    public UserDao provideAccountManagerWrapper(Context context,
                                         AccountManagerWrapper accountManagerWrapper,
                                         EventReporter reporter,
                                         DatabaseHelper databaseHelper,
                                         ApiConfig core) {
        // AccountManager.get(context) supplies the platform account manager, passed alongside
        // AccountManagerWrapper so UserDao holds both. The resulting UserDao is shared by
        // AccountStore, AccountStore2, AccountSynchronizer, DeviceAccountSigner and UiController.
        return new UserDao(AccountManager.get(context), accountManagerWrapper, context, reporter, databaseHelper, core);
    }

    /**
     * Wraps the same AccountContext singleton that EventReporter wraps.
     */
    @Provides
    @Singleton
    public StatefulReporter provideRequestHelper(AccountContext accountContext) {
        return new StatefulReporter(accountContext);
    }

    /**
     * Every one of the 21 parameters is injected eagerly, so the first request for PassportApiImpl
     * forces creation of all of them and, transitively, of their own dependencies.
     */
    @Provides
    @Singleton
    public PassportApiImpl provideLoginController(DatabaseHelper databaseHelper,
                                           AccountStorage accountStorage,
                                           AccountStore accountStore,
                                           EnvironmentUrls urls,
                                           Config config,
                                           LoginController loginController,
                                           AutoLoginAccountSelector autoLoginAccountSelector,
                                           EventReporter reporter,
                                           AccountChangeHelper accountChangeHelper,
                                           AuthClient authClient,
                                           SuspiciousNotifier suspiciousNotifier,
                                           Scheduler signer,
                                           AccountByUidLookup accountByUidLookup,
                                           AccountMerger accountMerger,
                                           UiController uiController,
                                           AccountRemover accountRemover,
                                           AccountActions accountActions,
                                           AccountsComparer accountsComparer,
                                           Router router,
                                           UrlAuthenticator urlAuthenticator,
                                           Mapper mapper) {
        // Argument order must match PassportApiImpl's constructor; since all 21 types differ, a
        // swap of unrelated types is rejected when compiling.
        return new PassportApiImpl(databaseHelper, accountStorage, accountStore, urls, config, loginController,
                autoLoginAccountSelector, reporter, accountChangeHelper, authClient, suspiciousNotifier,
                signer, accountByUidLookup, accountMerger, uiController, accountRemover, accountActions,
                accountsComparer, router, urlAuthenticator, mapper);
    }

    /**
     * Shares the AccountStorage and AccountChangeHelper instances used elsewhere in the graph.
     */
    @Provides
    @Singleton
    public AccountDataSource provideAccountDataSource(Context context, AccountStorage accountStorage,
                                                 AccountChangeHelper accountChangeHelper) {
        return new AccountDataSource(context, accountStorage, accountChangeHelper);
    }

    /**
     * Wraps the AccountSynchronizer singleton, the same one AccountActions receives.
     */
    @Provides
    @Singleton
    public AccountSyncHelper provideDatabaseHelper(Context context, AccountSynchronizer syncer) {
        return new AccountSyncHelper(context, syncer);
    }

    /**
     * ClientCredentials built from Context and Config is shared by DeviceAccountSigner,
     * ExperimentsLoader and UiController.
     */
    @Provides
    @Singleton
    public ClientCredentials provideCookieManager(Context context, Config config) {
        return new ClientCredentials(context, config);
    }

    /**
     * Because ExperimentsStorage and ApiConfig2 are arguments, building any reporter first builds
     * them: EventReporter needs AccountContext, which needs ExperimentsStorage, which needs
     * ApiConfig.
     */
    @Provides
    @Singleton
    public AccountContext provideEventReporter(IReporterInternal appReporter,
                                   ExperimentsStorage experimentsStorage,
                                   ApiConfig2 api) {
        return new AccountContext(appReporter, experimentsStorage, api);
    }

    /**
     * EventReporter wraps the one AccountContext and is injected into most providers here, so all
     * of them report through it.
     */
    @Provides
    @Singleton
    public EventReporter provideReporterWrapper(AccountContext reporter) {
        return new EventReporter(reporter);
    }

    /**
     * Depends on AccountChangeHelper, DatabaseHelper and Config; PassportApiImpl consumes it.
     */
    @Provides
    @Singleton
    public AutoLoginAccountSelector provideDeviceInfo(AccountChangeHelper accountChangeHelper, DatabaseHelper db, Config config) {
        return new AutoLoginAccountSelector(accountChangeHelper, db, config);
    }

    /**
     * AnnouncePublisher needs only the Context.
     */
    @Provides
    @Singleton
    public AnnouncePublisher provideDeviceIdProvider(Context context) {
        return new AnnouncePublisher(context);
    }

    /**
     * AccountChangeAnnouncer arrives as a Lazy, so it is not created while AccountStore2 is built;
     * it is obtained on the first publisherLazy.get(), and later calls return that same object.
     */
    @Provides
    @Singleton
    public AccountStore2 provideAccountsOperations(UserDao userDao,
                                            PreferenceStorage undelegate,
                                            SyncAdapterHelper adapterHelper,
                                            Lazy<AccountChangeAnnouncer> publisherLazy,
                                            DatabaseHelper databaseHelper,
                                            EventReporter reporter) {
        return new AccountStore2(userDao, undelegate, adapterHelper, publisherLazy,
                                 databaseHelper, reporter);
    }

    @Provides
    @Singleton
    public AccountStore provideAccountLoader(UserDao userDao, AccountChangeAnnouncer store, EventReporter reporter) {
        // Unlike AccountStore2, AccountStore takes AccountChangeAnnouncer directly, so building
        // AccountStore builds the announcer at once. AccountStore feeds TokenUseCase,
        // LegacyAccountUpgrader, AccountDao, AuthResult, AccountMerger, OAuthAuthorizer,
        // SyncService, AccountActions and PassportApiImpl.
        return new AccountStore(userDao, store, reporter);
    }

    @Provides
    @Singleton
    public AccountSynchronizer provideAccountsSyncer(Context context, UserDao accountManagerHelper,
                                              TokenUseCase poller, LegacyAccountUpgrader refresher,
                                              AccountDao updater, AccountsComparer retriever,
                                              AccountStorage storage, SyncEventReporter reporter) {
        // Only the package name string is taken from Context. The synchronizer is assembled from
        // the token, upgrade, account, comparison and storage pieces provided here, and is
        // consumed by AccountSyncHelper and AccountActions.
        return new AccountSynchronizer(context.getPackageName(), accountManagerHelper, poller, refresher, updater,
                retriever, storage, reporter);
    }

    @Provides
    @Singleton
    public TokenUseCase provideAccountPoller(AccountStore store, EnvironmentUrls urls, ApiConfig core) {
        // ONE_DAY_SECONDS is also 86400 seconds, equal to SYNC_PERIOD_SECONDS but a separate
        // constant, so changing the sync period does not change this value.
        return new TokenUseCase(store, urls, core, ONE_DAY_SECONDS);
    }

    @Provides
    @Singleton
    public LegacyAccountUpgrader provideAccountRefresher(AccountStore store, EnvironmentUrls urls) {
        // Shares the AccountStore and EnvironmentUrls instances with TokenUseCase and AccountDao.
        return new LegacyAccountUpgrader(store, urls);
    }

    @Provides
    @Singleton
    public AccountDao provideAccountUpdater(AccountStore store, EnvironmentUrls urls,
                                                             LocalSettings settings, EventReporter reporter) {
        // AccountDao is one of the parts injected into AccountSynchronizer.
        return new AccountDao(store, urls, settings, reporter);
    }

    @Provides
    @Singleton
    public DeviceAccountSigner provideMasterTokenHelper(UserDao am, EventReporter reporter, ClientCredentials credentials) {
        // Combines UserDao, EventReporter and ClientCredentials into DeviceAccountSigner.
        return new DeviceAccountSigner(am, reporter, credentials);
    }

    @Provides
    @Singleton
    public AccountsRepository provideAuthCookieStore(AccountStorage accountStorage) {
        // AccountsRepository reads through the shared AccountStorage.
        return new AccountsRepository(accountStorage);
    }

    @Provides
    @Singleton
    public AuthClient provideCredentialsSync(PreferenceStorage authorizer, LocalSettings localSettings,
                                                 EventReporter reporter) {
        // PreferenceStorage is injected under the parameter name authorizer, here and in the next
        // provider.
        return new AuthClient(authorizer, localSettings, reporter);
    }

    @Provides
    @Singleton
    public LoginUseCase provideCredentialsRefresher(PreferenceStorage authorizer,
                                                           EnvironmentUrls urls,
                                                           EventReporter reporter) {
        // LoginUseCase uses the same PreferenceStorage and EventReporter as AuthClient.
        return new LoginUseCase(authorizer, urls, reporter);
    }

    @Provides
    @Singleton
    public ProfileStore provideProfileStore(Context context, DatabaseHelper databaseHelper) {
        // ProfileStore uses Context and DatabaseHelper.
        return new ProfileStore(context, databaseHelper);
    }

    @Provides
    @Singleton
    public SyncService providePushTokenHandler(
            Config config,
            SharedStorage sharedStorage,
            AccountStorage accountStorage,
            AccountStore accountStore,
            EnvironmentUrls environmentUrls
    ) {
        // config.getPushTokenProvider() is read once, when this singleton is built, and passed as
        // the first argument; Config itself is also passed whole.
        return new SyncService(config.getPushTokenProvider(), config, sharedStorage, accountStorage, accountStore, environmentUrls);
    }

    @Provides
    @Singleton
    public SuspiciousNotifier provideNotificationController(Context context,
                                                           AccountStorage storage,
                                                           EventReporter reporter) {
        // SuspiciousNotifier is passed into PassportApiImpl.
        return new SuspiciousNotifier(context, storage, reporter);
    }

    @Provides
    @Singleton
    public AuthResult provideAccountIdResolver(AccountStore store) {
        // AuthResult depends only on AccountStore.
        return new AuthResult(store);
    }

    @Provides
    @Singleton
    public AccountByUidLookup provideRetryPolicy(AccountStorage store, ApiConfig core) {
        // AccountByUidLookup uses AccountStorage and ApiConfig.
        return new AccountByUidLookup(store, core);
    }

    @Provides
    @Singleton
    public AccountMerger provideAccountMigrator(AccountStorage accountRetriever,
                                                           AccountStore accountLoader,
                                                           EnvironmentUrls urls) {
        // AccountMerger combines AccountStorage, AccountStore and EnvironmentUrls.
        return new AccountMerger(accountRetriever, accountLoader, urls);
    }

    @Provides
    @Singleton
    public ExperimentsStorage provideAccountHelper(Context context, ApiConfig core) {
        // Two storages are obtained from Context through ExperimentsStorage's static getters and
        // passed with ApiConfig. This singleton is shared by AccountContext, ExperimentsLoader,
        // ExperimentsSchema and UiController.
        return new ExperimentsStorage(
                core,
                ExperimentsStorage.getExperimentsPrefs(context),
                ExperimentsStorage.getTestIdsPrefs(context));
    }

    @Provides
    @Singleton
    public ExperimentsLoader provideAccountDetailsLoader(Context context,
                                                                EnvironmentUrls urls, ExperimentsStorage storage,
                                                                ClientCredentials credentials, ExperimentsReporter reporter,
                                                                ApiConfig core) {
        // ExperimentsLoader writes through the same ExperimentsStorage instance that the reporters
        // and schema read.
        return new ExperimentsLoader(context, urls, storage, credentials, reporter, core);
    }

    @Provides
    @Singleton
    public ExperimentsSchema provideAccountInfoStore(ExperimentsStorage storage,
                                                            Mapper mapper) {
        // ExperimentsSchema reads the shared ExperimentsStorage and Mapper; AccountSharingChecker
        // depends on it.
        return new ExperimentsSchema(storage, mapper);
    }

    @Provides
    @Singleton
    public UiController provideAppInfoHelper(Context context,
                                                  ClientCredentials credentials,
                                                  UserDao userDao,
                                                  AccountStorage accountStorage,
                                                  ExperimentsStorage experimentsStorage) {
        // The package name, PackageManager and ContentResolver are pulled from Context once and
        // passed separately rather than passing Context.
        return new UiController(context.getPackageName(), context.getPackageManager(),
                                context.getContentResolver(), credentials, userDao,
                                accountStorage, experimentsStorage);
    }


    @Provides
    @Singleton
    public OAuthAuthorizer provideSocialAuthHelper(EnvironmentUrls urls, AccountStorage storage,
                                                          AccountStore accountStore) {
        // OAuthAuthorizer uses AccountStorage, AccountStore and EnvironmentUrls.
        return new OAuthAuthorizer(urls, storage, accountStore);
    }

    @Provides
    @Singleton
    public AccountStorage provideAccountsStore(AccountsRetriever accountsRetriever, SsoMigrator ssoMigrator) {
        // AccountStorage is read by most providers here, so AccountsRetriever and SsoMigrator are
        // created before anything that reads accounts.
        return new AccountStorage(accountsRetriever, ssoMigrator);
    }

    @Provides
    @Singleton
    public AccountsReporter provideAppHelper(Context context, DatabaseHelper databaseHelper,
                                                    PreferenceStorage preferenceStorage, EventReporter eventReporter, Config config, LocalSettings settings) {
        // AccountsReporter takes both EventReporter and the storage objects it reads.
        return new AccountsReporter(context, databaseHelper,
                preferenceStorage, eventReporter, config, settings);
    }

    @Provides
    @Singleton
    public AccountActions provideSyncController(Context context,
                                                AccountStorage accountStorage,
                                                EnvironmentUrls urls,
                                                AccountSynchronizer syncer,
                                                DatabaseHelper databaseHelper,
                                                ApiConfig apiConfig,
                                                ApiConfig2 apiConfig2,
                                                AccountStore accountStore,
                                                EventReporter eventReporter) {
        // AccountActions receives both ApiConfig and ApiConfig2, plus the shared
        // AccountSynchronizer, so sync triggered here uses the same synchronizer as
        // AccountSyncHelper.
        return new AccountActions(context, accountStorage, urls, syncer, databaseHelper, apiConfig, apiConfig2,
                accountStore, eventReporter);
    }

    @Provides
    @Singleton
    public Router provideSyncScheduler(EnvironmentUrls urls, AccountStorage storage) {
        // Router is built from EnvironmentUrls and AccountStorage.
        return new Router(urls, storage);
    }

    @Provides
    @Singleton
    public SsoAccountsApi provideSettingsSync(SsoApplicationsResolver ssoApplicationsResolver,
                                                             SsoAccountsSyncHelper ssoAccountsSyncHelper) {
        // SsoAccountsApi combines the application resolver and the sync helper.
        return new SsoAccountsApi(ssoApplicationsResolver, ssoAccountsSyncHelper);
    }

    @Provides
    @Singleton
    public AccountSharingChecker provideSettingsRepository(Config config, ExperimentsSchema schema) {
        // AccountSharingChecker reads Config and ExperimentsSchema, which in turn depend on
        // ExperimentsStorage and Mapper.
        return new AccountSharingChecker(config, schema);
    }

    @Provides
    @Singleton
    public ApiConfig2 provideAuthApi(Context context, ClientInfo clientInfo) {
        // ApiConfig2 is consumed by AccountContext and AccountActions.
        return new ApiConfig2(context, clientInfo);
    }
}
