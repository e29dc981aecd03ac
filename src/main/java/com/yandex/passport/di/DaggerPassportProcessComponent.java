/*
 * The account library's process component, written as Dagger would generate it: the three modules'
 * bindings joined through their hand-written factories (a provider method without one is called
 * directly), each binding a lazily built singleton. The builder takes the instances the graph is
 * built around: the context, the app's analytics reporter and the library's properties.
 */
package com.yandex.passport.di;

import com.yandex.passport.a.t.i.state.StateFactory;
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteMagicLinkViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteAccountPullingViewModel;
import com.yandex.passport.internal.ui.domik.lite.LoginHelperFactory;
import com.yandex.passport.internal.ui.domik.lite.AuthInteractorFactory;
import com.yandex.passport.a.t.i.fragments.choose.ChooseStateFactory;
import com.yandex.passport.a.t.i.fragments.otp.OtpStateFactory;
import com.yandex.passport.a.t.i.fragments.restore.RestoreStateFactory;
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker;
import com.yandex.passport.a.t.i.fragments.choose.LiteRegUsernameViewModel;
import com.yandex.passport.a.t.i.fragments.login.LiteRegPasswordViewModel;
import com.yandex.passport.a.t.i.fragments.otp.LiteRegSmsViewModel;
import com.yandex.passport.a.t.i.fragments.restore.LiteRegPhoneViewModel;
import com.yandex.passport.domik.di.ProvideLoginFactory;
import android.accounts.AccountManager;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.a.push.Scheduler;
import com.yandex.passport.a.push.SuspiciousNotifier;
import com.yandex.passport.a.t.i.domik.actions.DomikViewModel;
import com.yandex.passport.domik.result.DomikRouter2_Factory;
import com.yandex.passport.a.t.i.domik.actions.PersonalInfoPresenterFactory;
import com.yandex.passport.a.t.i.password.PasswordViewModel;
import com.yandex.passport.a.t.i.password.PasswordViewModelFactory;
import com.yandex.passport.a.t.i.login.ChooseLoginViewModel;
import com.yandex.passport.a.t.i.login.ChooseLoginViewModelFactory;
import com.yandex.passport.a.t.i.password2.PasswordCreationViewModel;
import com.yandex.passport.domik.password.ChoosePasswordViewModel;
import com.yandex.passport.domik.password.PhoneRegistrationViewModel_Factory;
import com.yandex.passport.auth.totp.TotpViewModel;
import com.yandex.passport.auth.totp.TotpViewModelFactory;
import com.yandex.passport.domik.di.DomikModule;
import com.yandex.passport.domik.di.ProvideSocialFactory;
import com.yandex.passport.domik.di.ProvideAccountFactory;
import com.yandex.passport.domik.di.ProvideAuthFactory;
import com.yandex.passport.domik.di.ProvidePassportFactory;
import com.yandex.passport.domik.di.LoginComponent;
import com.yandex.passport.domik.result.DomikRouter;
import com.yandex.passport.domik.result.EulaHandler;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.RegRouter;
import com.yandex.passport.internal.ui.domik.callbacks.IdentifierViewModel;
import com.yandex.passport.internal.ui.domik.callbacks.SmartLockViewModel;
import com.yandex.passport.internal.ui.domik.callbacks.SmartLockViewModelFactory;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModel;
import com.yandex.passport.internal.ui.domik.captcha.CaptchaViewModelFactory;
import com.yandex.passport.analytics.SberbankTracker;
import com.yandex.passport.analytics.SocialBrowserTracker;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.analytics.ErrorReporterFactory;
import com.yandex.passport.analytics.ModelFactory;
import com.yandex.passport.announce.AnnounceCoordinatorFactory;
import com.yandex.passport.di.factories.AccountApiFactory;
import com.yandex.passport.di.factories.ApplicationNameFactory;
import com.yandex.passport.di.factories.AuthApiFactory;
import com.yandex.passport.di.factories.AuthApiWithMapFactory;
import com.yandex.passport.di.factories.AuthClientFactory2;
import com.yandex.passport.di.factories.SecondaryAuthClientFactory;
import com.yandex.passport.internal.analytics.SocialBrowserTrackerFactory;
import com.yandex.passport.internal.analytics.SocialEventReporterFactory;
import com.yandex.passport.internal.di.ConfigProviderFactory;
import com.yandex.passport.internal.di.SberbankAuthHelper;
import com.yandex.passport.sberbank.ProviderFactory;
import com.yandex.passport.sberbank.SberbankAnalyticsState;
import com.yandex.passport.sberbank.SberbankAnalyticsStateModule;
import com.yandex.passport.sberbank.SberbankAuthViewModel;
import com.yandex.passport.sberbank.ServiceFactory;
import com.yandex.passport.sberbank.ServiceSubcomponent;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.account.refresh.AccountDao;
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
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.AuthByTrackReporter;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.ExperimentsReporter;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.announce.AccountChangeAnnouncer;
import com.yandex.passport.announce.AnnouncePublisher;
import com.yandex.passport.announce.AnnouncingHelper;
import com.yandex.passport.autologin.AutoLoginAccountSelector;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.db.LocalSettings;
import com.yandex.passport.db.PreferenceStorage;
import com.yandex.passport.db.SharedStorage;
import com.yandex.passport.di.factories.AccountDaoFactory;
import com.yandex.passport.di.factories.AnalyticsFactory;
import com.yandex.passport.di.factories.ApiFactory;
import com.yandex.passport.di.factories.ApiRepositoryFactory;
import com.yandex.passport.di.factories.ApiRetrofitFactory;
import com.yandex.passport.di.factories.ApiServiceFactory;
import com.yandex.passport.di.factories.AuthClientFactory;
import com.yandex.passport.di.factories.BackendModule;
import com.yandex.passport.di.factories.BackendRegistryFactory;
import com.yandex.passport.di.factories.BaseUrlFactory;
import com.yandex.passport.di.factories.ContextStorageFactory;
import com.yandex.passport.di.factories.CoreModule;
import com.yandex.passport.di.factories.CredentialsFactory;
import com.yandex.passport.di.factories.HttpClientFactory2;
import com.yandex.passport.di.factories.MapperFactory;
import com.yandex.passport.di.factories.NetworkClientFactory;
import com.yandex.passport.di.factories.NetworkConfigFactory;
import com.yandex.passport.di.factories.NotifierFactory;
import com.yandex.passport.di.factories.PassportModuleBindingFactory;
import com.yandex.passport.di.factories.ProvideDataSourceFactory;
import com.yandex.passport.di.factories.ProvideDeviceInfoFactory;
import com.yandex.passport.di.factories.ProvideStorageFactory;
import com.yandex.passport.di.factories.ReporterFactory;
import com.yandex.passport.di.factories.RequestBuilderFactory;
import com.yandex.passport.di.factories.RequestFactory;
import com.yandex.passport.di.factories.RequestHelperFactory;
import com.yandex.passport.di.factories.RouterFactory;
import com.yandex.passport.di.factories.SchedulerFactory;
import com.yandex.passport.di.factories.ServiceModule;
import com.yandex.passport.a.t.oauth.OAuthAuthorizer;
import com.yandex.passport.a.t.i.fragments2.AccountNotFoundViewModel;
import com.yandex.passport.a.t.i.fragments2.ProcessorFactory;
import com.yandex.passport.a.t.i.registration.RegistrationViewModel;
import com.yandex.passport.a.t.i.registration.RegistrationViewModelFactory;
import com.yandex.passport.a.t.oauth.bindphone.BindPhoneViewModel;
import com.yandex.passport.a.t.oauth.bindphone.BindPhoneViewModel_Factory;
import com.yandex.passport.a.t.oauth.bindsms.BindPhoneSmsViewModel;
import com.yandex.passport.a.t.oauth.bindsms.BindPhoneSmsViewModel_Factory;
import com.yandex.passport.core.sms.SmsRetrieverHelper;
import com.yandex.passport.internal.ui.domik.core.AuthBySmsViewModel;
import com.yandex.passport.internal.ui.domik.core.DomikCoreFactory;
import com.yandex.passport.a.t.i.state.NeoPhonishLegalViewModel;
import com.yandex.passport.a.t.i.x.chooselogin.LoginFragmentInteractor;
import com.yandex.passport.a.t.i.x.chooselogin.LoginFragmentInteractorFactory;
import com.yandex.passport.a.t.i.x.choosepassword.SocialRegViewModel;
import com.yandex.passport.a.t.i.x.choosepassword.SocialRegViewModel_Factory;
import com.yandex.passport.a.t.i.x.handlers.SocialRegNameViewModel;
import com.yandex.passport.a.t.i.x.handlers.SocialRegNameViewModelFactory;
import com.yandex.passport.a.t.i.x.phoneconfirm.SocialRegPhoneConfirmViewModel;
import com.yandex.passport.a.t.i.x.phoneconfirm.SocialRegPhoneViewModel_Factory;
import com.yandex.passport.a.t.i.x.phoneconfirmprocess.PhoneConfirmedProcessor;
import com.yandex.passport.a.t.i.x.phoneconfirmprocess.SocialRegSmsCodeViewModel_Factory;
import com.yandex.passport.a.t.i.x.start.SocialRegInteractorFactory;
import com.yandex.passport.a.t.i.x.start.SocialRegStartViewModel;
import com.yandex.passport.internal.ui.social.SocialRegRouter;
import com.yandex.passport.internal.ui.social.credentials.SocialRegCredentialsViewModel;
import com.yandex.passport.internal.ui.social.credentials.SocialRegCredentialsViewModel_Factory;
import com.yandex.passport.a.t.i.suggestions.AvatarViewModel;
import com.yandex.passport.a.t.i.suggestions.AvatarViewModelFactory;
import com.yandex.passport.internal.ui.domik.phonish.PhonishAuthInteractor;
import com.yandex.passport.internal.ui.domik.phonish.PhonishAuthInteractorFactory;
import com.yandex.passport.internal.ui.domik.phonish.domain.NeoPhonishAuthViewModel;
import com.yandex.passport.internal.ui.domik.phonish.domain.PhonishDomainFactory;
import com.yandex.passport.di.factories.SessionFactory;
import com.yandex.passport.di.factories.SyncServiceFactory;
import com.yandex.passport.di.factories.TokenFactory;
import com.yandex.passport.di.factories.TokenProviderFactory;
import com.yandex.passport.di.factories.UiControllerFactory;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.core.accounts.AccountManagerWrapper;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.internal.core.auth.AuthClient;
import com.yandex.passport.internal.core.lookup.AccountByUidLookup;
import com.yandex.passport.internal.core.lookup.AccountMerger;
import com.yandex.passport.internal.core.lookup.AccountsComparer;
import com.yandex.passport.internal.core.sync.AccountSyncHelper;
import com.yandex.passport.internal.core.sync.SyncAdapterHelper;
import com.yandex.passport.internal.di.AccountActions;
import com.yandex.passport.internal.di.AccountLastActionHelper;
import com.yandex.passport.internal.di.ClientInfo;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.di.SsoMigrator;
import com.yandex.passport.internal.di.UrlAuthenticator;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper;
import com.yandex.passport.internal.ui.util.UiController;
import com.yandex.passport.ui.shared.PasswordAnalytics;
import com.yandex.passport.network.ApiClient;
import com.yandex.passport.rpc.PassportApiImpl;
import com.yandex.passport.sso.AccountSharingChecker;
import com.yandex.passport.sso.SsoAccountsApi;
import com.yandex.passport.sso.SsoApplicationsResolver;
import com.yandex.passport.sso.SsoBootstrapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import okhttp3.OkHttpClient;

public final class DaggerPassportProcessComponent implements PassportProcessComponent {

    // Keys of the backend maps, as BackendModule's @IntKey values give them (the environments' integers).
    private static final int PROD = 1;
    private static final int YATEAM = 2;
    private static final int TEST = 3;
    private static final int YATEAM_TEST = 4;
    private static final int RC = 5;

    private final Provider<Config> configProvider;
    private final Provider<EventReporter> eventReporterProvider;
    private final Provider<AccountContext> accountContextProvider;
    private final Provider<AccountStorage> accountStorageProvider;
    private final Provider<DatabaseHelper> databaseHelperProvider;
    private final Provider<ExperimentsSchema> experimentsSchemaProvider;
    private final Provider<ExperimentsLoader> experimentsLoaderProvider;
    private final Provider<ExperimentsStorage> experimentsStorageProvider;
    private final Provider<Mapper> mapperProvider;
    private final Provider<SyncService> syncServiceProvider;
    private final Provider<SsoAccountsApi> ssoAccountsApiProvider;
    private final Provider<AccountSyncHelper> accountSyncHelperProvider;
    private final Provider<PassportApiImpl> passportApiProvider;
    private final Provider<Router> routerProvider;
    private final Provider<StatefulReporter> statefulReporterProvider;
    private final Provider<BitmapCache> bitmapCacheProvider;
    private final Provider<AccountStore> accountStoreProvider;
    private final Provider<AccountChangeHelper> accountChangeHelperProvider;
    private final Provider<AuthByTrackReporter> authByTrackReporterProvider;
    private final Provider<LoginController> loginControllerProvider;
    private final Provider<ApiConfig2> apiConfig2Provider;
    private final Provider<ClientCredentials> clientCredentialsProvider;
    private final Provider<EnvironmentUrls> environmentUrlsProvider;
    private final Provider<UiController> uiControllerProvider;
    private final Provider<PasswordAnalytics> passwordAnalyticsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ApiConfig> apiConfigProvider;
    private final Provider<AccountActions> accountActionsProvider;
    private final Provider<SuspiciousNotifier> suspiciousNotifierProvider;
    private final Provider<OAuthAuthorizer> oAuthAuthorizerProvider;
    private final Provider<SmsRetrieverHelper> smsRetrieverHelperProvider;
    private final Provider<SberbankAuthHelper> sberbankAuthHelperProvider;
    private final Provider<SocialEventReporter> socialEventReporterProvider;
    private final Provider<SocialBrowserTracker> socialBrowserTrackerProvider;

    private DaggerPassportProcessComponent(Builder builder) {
        final ServiceModule serviceModule = new ServiceModule();
        final BackendModule backendModule = new BackendModule();
        final CoreModule coreModule = new CoreModule();
        final Provider<Context> context = contextProvider = InstanceFactory.create(builder.context);
        final Provider<IReporterInternal> appReporter = InstanceFactory.create(builder.reporter);
        configProvider = InstanceFactory.create(builder.config);
        final Provider<Config> config = configProvider;

        final Provider<PreferenceStorage> preferences = DoubleCheck.provider(ContextStorageFactory.create(coreModule, context));
        final Provider<LocalSettings> localSettings = DoubleCheck.provider(ProvideDeviceInfoFactory.create(coreModule, context));
        databaseHelperProvider = DoubleCheck.provider(ProvideStorageFactory.create(coreModule, context));
        final Provider<DatabaseHelper> database = databaseHelperProvider;
        final Provider<SharedStorage> sharedStorage = DoubleCheck.provider(ProvideDataSourceFactory.create(coreModule, preferences));

        final Provider<ApiConfig> apiConfig = apiConfigProvider = DoubleCheck.provider(NetworkConfigFactory.create(serviceModule));
        experimentsStorageProvider = DoubleCheck.provider(AnalyticsFactory.create(serviceModule, context, apiConfig));
        final Provider<ExperimentsStorage> experimentsStorage = experimentsStorageProvider;
        final Provider<ClientInfo> clientInfo = DoubleCheck.provider(ConfigProviderFactory.create(config));
        apiConfig2Provider = DoubleCheck.provider(() -> serviceModule.provideAuthApi(context.get(), clientInfo.get()));
        final Provider<ApiConfig2> apiConfig2 = apiConfig2Provider;
        accountContextProvider = DoubleCheck.provider(
                () -> serviceModule.provideEventReporter(appReporter.get(), experimentsStorage.get(), apiConfig2.get()));
        final Provider<AccountContext> accountContext = accountContextProvider;
        eventReporterProvider = DoubleCheck.provider(TokenProviderFactory.create(serviceModule, accountContext));
        final Provider<EventReporter> reporter = eventReporterProvider;
        clientCredentialsProvider = DoubleCheck.provider(() -> serviceModule.provideCookieManager(context.get(), config.get()));
        final Provider<ClientCredentials> credentials = clientCredentialsProvider;
        mapperProvider = DoubleCheck.provider(MapperFactory.create(serviceModule, context));
        final Provider<Mapper> mapper = mapperProvider;
        experimentsSchemaProvider = DoubleCheck.provider(ReporterFactory.create(serviceModule, experimentsStorage, mapper));

        // The backend: one client and one URL builder per environment, keyed as BackendModule's maps are.
        final Provider<OkHttpClient> okHttpClient = DoubleCheck.provider(HttpClientFactory2.create(backendModule, config));
        final Provider<ApiClient> apiClient = DoubleCheck.provider(ApiRepositoryFactory.create(backendModule, accountContext, apiConfig));
        final Provider<RequestHelper> requestHelper = DoubleCheck.provider(RequestHelperFactory.create(backendModule, accountContext));
        final Provider<String> prodUrl = DoubleCheck.provider(BaseUrlFactory.create(backendModule, config));
        final Provider<String> testUrl = ApplicationNameFactory.create(backendModule);
        final Provider<Map<Integer, String>> backendUrls = () -> {
            final Map<Integer, String> urls = new HashMap<>();
            urls.put(PROD, prodUrl.get());
            urls.put(TEST, testUrl.get());
            return urls;
        };
        final Map<Integer, Provider<AuthApi>> clients = new HashMap<>();
        clients.put(PROD, DoubleCheck.provider(RequestFactory.create(backendModule, okHttpClient, apiClient, requestHelper,
                backendUrls, credentials, apiConfig2, config)));
        clients.put(RC, DoubleCheck.provider(RequestBuilderFactory.create(backendModule, okHttpClient, apiClient, requestHelper,
                credentials, apiConfig2, config)));
        clients.put(TEST, DoubleCheck.provider(AuthApiWithMapFactory.create(backendModule, okHttpClient, apiClient,
                requestHelper, backendUrls, credentials, apiConfig2, config)));
        clients.put(YATEAM, DoubleCheck.provider(AuthApiFactory.create(backendModule, okHttpClient, apiClient, requestHelper,
                credentials, apiConfig2, config)));
        clients.put(YATEAM_TEST, DoubleCheck.provider(AccountApiFactory.create(backendModule, okHttpClient, apiClient,
                requestHelper, credentials, apiConfig2, config)));
        final Map<Integer, Provider<PassportUrlBuilder>> urlBuilders = new HashMap<>();
        urlBuilders.put(PROD, DoubleCheck.provider(ApiFactory.create(backendModule, apiConfig2, credentials, config)));
        urlBuilders.put(RC, DoubleCheck.provider(ApiRetrofitFactory.create(backendModule, apiConfig2, credentials, config)));
        urlBuilders.put(YATEAM, DoubleCheck.provider(ApiServiceFactory.create(backendModule, apiConfig2, credentials, config)));
        urlBuilders.put(TEST, DoubleCheck.provider(SecondaryAuthClientFactory.create(backendModule, apiConfig2, credentials, config)));
        urlBuilders.put(YATEAM_TEST, DoubleCheck.provider(AuthClientFactory2.create(backendModule, apiConfig2, credentials, config)));
        environmentUrlsProvider = DoubleCheck.provider(BackendRegistryFactory.create(backendModule,
                () -> get(clients), () -> get(urlBuilders)));
        final Provider<EnvironmentUrls> urls = environmentUrlsProvider;

        // Accounts: the platform's account manager, the store and its announcer, the SSO parts the storage
        // migrates through. The backup reaches the announcer lazily, as ServiceModule's Lazy says.
        final Provider<AccountManagerWrapper> accountManagerWrapper = DoubleCheck.provider(
                () -> new AccountManagerWrapper(AccountManager.get(context.get())));
        final Provider<AccountsRetriever> accountsRetriever = DoubleCheck.provider(() -> new AccountsRetriever(accountManagerWrapper.get()));
        final Provider<AccountSharingChecker> ssoDisabler = DoubleCheck.provider(
                () -> serviceModule.provideSettingsRepository(config.get(), experimentsSchemaProvider.get()));
        final Provider<SsoAnnouncer> ssoAnnouncer = DoubleCheck.provider(
                () -> new SsoAnnouncer(context.get(), ssoDisabler.get(), accountContext.get()));
        final Provider<UserDao> userDao = DoubleCheck.provider(() -> serviceModule.provideAccountManagerWrapper(context.get(),
                accountManagerWrapper.get(), reporter.get(), database.get(), apiConfig.get()));
        final Provider<SyncAdapterHelper> syncAdapterHelper = DoubleCheck.provider(() -> serviceModule.provideSyncAdapterHelper(context.get()));
        final Provider<Scheduler> scheduler = DoubleCheck.provider(SchedulerFactory.create(serviceModule, context, config));
        final DelegateFactory<AccountChangeAnnouncer> announcer = new DelegateFactory<>();
        final Provider<AccountStore2> accountsBackuper = DoubleCheck.provider(PassportModuleBindingFactory.create(serviceModule,
                userDao, preferences, syncAdapterHelper, announcer, database, reporter));
        DelegateFactory.setDelegate(announcer, DoubleCheck.provider(AnnounceCoordinatorFactory.create(
                () -> new AnnouncingHelper(context.get(), apiConfig.get(), reporter.get()), accountsBackuper, scheduler,
                () -> serviceModule.provideDeviceIdProvider(context.get()), ssoAnnouncer,
                () -> new AccountLastActionHelper(database.get(), apiConfig.get()))));
        accountStoreProvider = DoubleCheck.provider(
                () -> serviceModule.provideAccountLoader(userDao.get(), announcer.get(), reporter.get()));
        final Provider<AccountStore> accountStore = accountStoreProvider;
        final Provider<SsoApplicationsResolver> ssoResolver = DoubleCheck.provider(
                () -> new SsoApplicationsResolver(context.get(), accountContext.get()));
        final Provider<SsoAccountsSyncHelper> ssoSyncHelper = DoubleCheck.provider(() -> new SsoAccountsSyncHelper(context.get(),
                accountsRetriever.get(), accountStore.get(), database.get(), apiConfig.get(), accountContext.get()));
        final Provider<SsoMigrator> ssoMigrator = DoubleCheck.provider(() -> new SsoMigrator(context.get(), database.get(),
                new SsoBootstrapper(ssoResolver.get(), ssoAnnouncer.get(), ssoSyncHelper.get()), ssoDisabler.get()));
        ssoAccountsApiProvider = DoubleCheck.provider(() -> serviceModule.provideSettingsSync(ssoResolver.get(), ssoSyncHelper.get()));
        accountStorageProvider = DoubleCheck.provider(() -> serviceModule.provideAccountsStore(accountsRetriever.get(), ssoMigrator.get()));
        final Provider<AccountStorage> accountStorage = accountStorageProvider;
        oAuthAuthorizerProvider = DoubleCheck.provider(
                () -> serviceModule.provideSocialAuthHelper(urls.get(), accountStorage.get(), accountStore.get()));
        smsRetrieverHelperProvider = DoubleCheck.provider(() -> new SmsRetrieverHelper(context.get()));

        // Tokens, sync and the rest of what the provider side's PassportApiImpl is built from.
        accountChangeHelperProvider = DoubleCheck.provider(
                () -> new AccountChangeHelper(urls.get(), preferences.get(), localSettings.get(), reporter.get()));
        final Provider<AccountChangeHelper> accountChangeHelper = accountChangeHelperProvider;
        final Provider<AuthClient> authClient = DoubleCheck.provider(AuthClientFactory.create(serviceModule, preferences, localSettings, reporter));
        final Provider<Analytics> analytics = DoubleCheck.provider(() -> new Analytics(accountStore.get(), accountsRetriever.get(), reporter.get()));
        loginControllerProvider = DoubleCheck.provider(
                SessionFactory.create(serviceModule, urls, analytics, config, preferences, reporter));
        final Provider<LoginController> loginController = loginControllerProvider;
        authByTrackReporterProvider = DoubleCheck.provider(ErrorReporterFactory.create(accountContext));
        final Provider<AccountsComparer> accountsComparer = DoubleCheck.provider(() -> new AccountsComparer(urls.get()));
        final Provider<TokenUseCase> tokenUseCase = DoubleCheck.provider(TokenFactory.create(serviceModule, accountStore, urls, apiConfig));
        final Provider<LegacyAccountUpgrader> upgrader = DoubleCheck.provider(
                () -> serviceModule.provideAccountRefresher(accountStore.get(), urls.get()));
        final Provider<AccountDao> accountDao = DoubleCheck.provider(AccountDaoFactory.create(serviceModule, accountStore, urls, localSettings, reporter));
        final Provider<AccountSynchronizer> synchronizer = DoubleCheck.provider(() -> serviceModule.provideAccountsSyncer(context.get(),
                userDao.get(), tokenUseCase.get(), upgrader.get(), accountDao.get(), accountsComparer.get(), accountStorage.get(),
                ModelFactory.create(accountContext).get()));
        accountSyncHelperProvider = DoubleCheck.provider(() -> serviceModule.provideDatabaseHelper(context.get(), synchronizer.get()));
        accountActionsProvider = DoubleCheck.provider(() -> serviceModule.provideSyncController(context.get(),
                accountStorage.get(), urls.get(), synchronizer.get(), database.get(), apiConfig.get(), apiConfig2.get(),
                accountStore.get(), reporter.get()));
        final Provider<AccountActions> accountActions = accountActionsProvider;
        suspiciousNotifierProvider = DoubleCheck.provider(
                () -> serviceModule.provideNotificationController(context.get(), accountStorage.get(), reporter.get()));
        uiControllerProvider = DoubleCheck.provider(UiControllerFactory.create(serviceModule, context, credentials,
                userDao, accountStorage, experimentsStorage));
        final Provider<UiController> uiController = uiControllerProvider;
        sberbankAuthHelperProvider = DoubleCheck.provider(() -> new SberbankAuthHelper(context.get(), urls.get()));
        socialEventReporterProvider = DoubleCheck.provider(SocialEventReporterFactory.create(accountContext));
        socialBrowserTrackerProvider = DoubleCheck.provider(SocialBrowserTrackerFactory.create(accountContext));
        passwordAnalyticsProvider = DoubleCheck.provider(() -> new PasswordAnalytics(context.get()));
        routerProvider = DoubleCheck.provider(RouterFactory.create(serviceModule, urls, accountStorage));
        final Provider<Router> router = routerProvider;
        statefulReporterProvider = DoubleCheck.provider(CredentialsFactory.create(serviceModule, accountContext));
        bitmapCacheProvider = DoubleCheck.provider(NetworkClientFactory.create(backendModule, okHttpClient));
        experimentsLoaderProvider = DoubleCheck.provider(NotifierFactory.create(serviceModule, context, urls, experimentsStorage,
                credentials, () -> new ExperimentsReporter(accountContext.get()), apiConfig));
        syncServiceProvider = DoubleCheck.provider(SyncServiceFactory.create(serviceModule, config, sharedStorage, accountStorage,
                accountStore, urls));
        passportApiProvider = DoubleCheck.provider(() -> serviceModule.provideLoginController(database.get(), accountStorage.get(),
                accountStore.get(), urls.get(), config.get(), loginController.get(),
                serviceModule.provideDeviceInfo(accountChangeHelper.get(), database.get(), config.get()), reporter.get(),
                accountChangeHelper.get(), authClient.get(),
                suspiciousNotifierProvider.get(), scheduler.get(),
                serviceModule.provideRetryPolicy(accountStorage.get(), apiConfig.get()),
                serviceModule.provideAccountMigrator(accountStorage.get(), accountStore.get(), urls.get()), uiController.get(),
                new AccountRemover(context.get(), accountsRetriever.get(), accountStore.get(), reporter.get()),
                accountActions.get(), accountsComparer.get(), router.get(), new UrlAuthenticator(urls.get(), accountStorage.get()),
                mapper.get()));
    }

    private static <T> Map<Integer, T> get(Map<Integer, Provider<T>> providers) {
        final Map<Integer, T> values = new HashMap<>();
        for (Map.Entry<Integer, Provider<T>> entry : providers.entrySet()) {
            values.put(entry.getKey(), entry.getValue().get());
        }
        return values;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public PassportApiImpl getPassportApi() {
        return passportApiProvider.get();
    }

    @Override
    public Config getProperties() {
        return configProvider.get();
    }

    @Override
    public EventReporter getEventReporter() {
        return eventReporterProvider.get();
    }

    @Override
    public AccountContext getAnalyticsTrackerWrapper() {
        return accountContextProvider.get();
    }

    @Override
    public SocialEventReporter getSocialReporter() {
        return socialEventReporterProvider.get();
    }

    @Override
    public SocialBrowserTracker getSocialBrowserTracker() {
        return socialBrowserTrackerProvider.get();
    }

    @Override
    public AccountStorage getAccountsRetriever() {
        return accountStorageProvider.get();
    }

    @Override
    public DatabaseHelper getDatabaseHelper() {
        return databaseHelperProvider.get();
    }

    @Override
    public ExperimentsSchema getExperimentsSchema() {
        return experimentsSchemaProvider.get();
    }

    @Override
    public ExperimentsLoader getExperimentsLoader() {
        return experimentsLoaderProvider.get();
    }

    @Override
    public SyncService getSyncService() {
        return syncServiceProvider.get();
    }

    @Override
    public AccountSyncHelper getAccountSyncHelper() {
        return accountSyncHelperProvider.get();
    }

    @Override
    public SsoAccountsApi getSsoAccountsApi() {
        return ssoAccountsApiProvider.get();
    }

    @Override
    public Router getDeviceAuthorizationHelper() {
        return routerProvider.get();
    }

    @Override
    public StatefulReporter getStatefulReporter() {
        return statefulReporterProvider.get();
    }

    @Override
    public BitmapCache getImageLoadingClient() {
        return bitmapCacheProvider.get();
    }

    @Override
    public AccountStore getAccountStore() {
        return accountStoreProvider.get();
    }

    @Override
    public AccountChangeHelper getAccountChangeHelper() {
        return accountChangeHelperProvider.get();
    }

    @Override
    public AuthByTrackReporter getAuthByTrackReporter() {
        return authByTrackReporterProvider.get();
    }

    @Override
    public LoginController getLoginHelper() {
        return loginControllerProvider.get();
    }

    @Override
    public StatefulReporter getReporter() {
        return statefulReporterProvider.get();
    }

    @Override
    public EventReporter getErrorSender() {
        return eventReporterProvider.get();
    }

    @Override
    public BitmapCache getBitmapCache() {
        return bitmapCacheProvider.get();
    }

    @Override
    public AccountActions getPersonProfileHelper() {
        return accountActionsProvider.get();
    }

    @Override
    public SuspiciousNotifier getNotificationHelper() {
        return suspiciousNotifierProvider.get();
    }

    @Override
    public ApiConfig2 getApiConfig2() {
        return apiConfig2Provider.get();
    }

    @Override
    public ClientCredentials getClientCredentials() {
        return clientCredentialsProvider.get();
    }

    @Override
    public EnvironmentUrls getEnvironmentUrls() {
        return environmentUrlsProvider.get();
    }

    @Override
    public UiController getUiController() {
        return uiControllerProvider.get();
    }

    @Override
    public PasswordAnalytics getPasswordAnalytics() {
        return passwordAnalyticsProvider.get();
    }

    @Override
    public ExperimentsStorage getExperimentsHolder() {
        return experimentsStorageProvider.get();
    }

    @Override
    public Mapper getExperimentsOverrides() {
        return mapperProvider.get();
    }

    @Override
    public SmsRetrieverHelper getAuthTrackerHolder() {
        return smsRetrieverHelperProvider.get();
    }

    @Override
    public LoginComponent createLoginComponent(DomikModule domikModule) {
        return new LoginComponentImpl(domikModule);
    }

    /** The sign-in screens' component: its routers live as long as it; each view model is new. */
    private final class LoginComponentImpl implements LoginComponent {
        private final Provider<AuthRouter> authRouterProvider;
        private final Provider<RegRouter> regRouterProvider;
        private final Provider<DomikRouter> domikRouterProvider;
        private final Provider<SocialRegRouter> socialRegRouterProvider;
        private final Provider<RegistrationRequirementsChecker> liteRegRouterProvider;

        private LoginComponentImpl(DomikModule module) {
            authRouterProvider = DoubleCheck.provider(() -> new AuthRouter(module.provideCommonViewModel()));
            regRouterProvider = DoubleCheck.provider(DomikRouter2_Factory.create(module::provideCommonViewModel,
                    experimentsSchemaProvider));
            domikRouterProvider = DoubleCheck.provider(ProvideAuthFactory.create(module, ProvidePassportFactory.create(module),
                    experimentsSchemaProvider, ProvideAccountFactory.create(module), statefulReporterProvider,
                    eventReporterProvider, authRouterProvider));
            socialRegRouterProvider = DoubleCheck.provider(ProvideSocialFactory.create(module, module::provideCommonViewModel,
                    experimentsSchemaProvider, domikRouterProvider));
            liteRegRouterProvider = DoubleCheck.provider(ProvideLoginFactory.create(module, module::provideCommonViewModel,
                    domikRouterProvider, experimentsSchemaProvider));
        }

        @Override
        public PasswordViewModel getPasswordViewModel() {
            return PasswordViewModelFactory.create(loginControllerProvider, eventReporterProvider, environmentUrlsProvider,
                    experimentsSchemaProvider, apiConfig2Provider, clientCredentialsProvider, configProvider,
                    statefulReporterProvider, domikRouterProvider, regRouterProvider, authRouterProvider).get();
        }

        @Override
        public DomikRouter getDomikRouter() {
            return domikRouterProvider.get();
        }

        @Override
        public SmartLockViewModel getSmartLockViewModel() {
            return SmartLockViewModelFactory.getInstance().get();
        }

        @Override
        public CaptchaViewModel getCaptchaViewModel() {
            return CaptchaViewModelFactory.create(loginControllerProvider, eventReporterProvider, bitmapCacheProvider,
                    domikRouterProvider, authRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public RegRouter getRegRouter() {
            return regRouterProvider.get();
        }

        @Override
        public TotpViewModel getTotpViewModel() {
            return TotpViewModelFactory.create(loginControllerProvider, eventReporterProvider, domikRouterProvider,
                    statefulReporterProvider).get();
        }

        @Override
        public IdentifierViewModel getIdentifierViewModel() {
            return new IdentifierViewModel(loginControllerProvider.get(), eventReporterProvider.get(),
                    environmentUrlsProvider.get(), experimentsSchemaProvider.get(), apiConfig2Provider.get(),
                    clientCredentialsProvider.get(), configProvider.get(), statefulReporterProvider.get(),
                    domikRouterProvider.get(), regRouterProvider.get(), authRouterProvider.get());
        }

        @Override
        public BindPhoneViewModel getBindPhoneViewModel() {
            return BindPhoneViewModel_Factory.create(oAuthAuthorizerProvider, domikRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public BindPhoneSmsViewModel getBindPhoneSmsViewModel() {
            return BindPhoneSmsViewModel_Factory.create(oAuthAuthorizerProvider, domikRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public AuthBySmsViewModel newAuthBySmsViewModel() {
            return DomikCoreFactory.create(environmentUrlsProvider, loginControllerProvider, domikRouterProvider,
                    apiConfig2Provider, statefulReporterProvider).get();
        }

        @Override
        public AccountNotFoundViewModel createAccountNotFoundViewModel() {
            return ProcessorFactory.create(loginControllerProvider, environmentUrlsProvider, experimentsSchemaProvider,
                    statefulReporterProvider, regRouterProvider).get();
        }

        @Override
        public RegistrationViewModel newRegistrationViewModel() {
            return RegistrationViewModelFactory.create(loginControllerProvider, environmentUrlsProvider, domikRouterProvider,
                    regRouterProvider, experimentsSchemaProvider, statefulReporterProvider).get();
        }

        @Override
        public ChooseLoginViewModel chooseLoginViewModel() {
            return ChooseLoginViewModelFactory.create(environmentUrlsProvider, regRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public PasswordCreationViewModel createPasswordCreationViewModel() {
            return new PasswordCreationViewModel(environmentUrlsProvider.get(), loginControllerProvider.get(),
                    domikRouterProvider.get(), statefulReporterProvider.get());
        }

        @Override
        public ChoosePasswordViewModel createChoosePasswordViewModel() {
            return PhoneRegistrationViewModel_Factory.create(loginControllerProvider, domikRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public DomikViewModel getSocialRouter() {
            return PersonalInfoPresenterFactory.create(loginControllerProvider, environmentUrlsProvider, domikRouterProvider,
                    regRouterProvider, statefulReporterProvider, apiConfig2Provider).get();
        }

        @Override
        public AvatarViewModel getViewModel() {
            return AvatarViewModelFactory.create(domikRouterProvider, statefulReporterProvider, loginControllerProvider,
                    regRouterProvider, environmentUrlsProvider, apiConfig2Provider).get();
        }

        @Override
        public NeoPhonishLegalViewModel newNeoPhonishLegalViewModel() {
            return StateFactory.create(domikRouterProvider, loginControllerProvider, statefulReporterProvider).get();
        }

        @Override
        public PhonishAuthInteractor newSmsViewModel() {
            return PhonishAuthInteractorFactory.create(loginControllerProvider, eventReporterProvider,
                    environmentUrlsProvider, domikRouterProvider, regRouterProvider, statefulReporterProvider,
                    apiConfig2Provider).get();
        }

        @Override
        public NeoPhonishAuthViewModel newNeoPhonishAuthViewModel() {
            return PhonishDomainFactory.create(loginControllerProvider, environmentUrlsProvider, domikRouterProvider,
                    apiConfig2Provider, statefulReporterProvider).get();
        }

        @Override
        public LiteRegistrationViewModel newLiteRegistrationViewModel() {
            return com.yandex.passport.internal.ui.domik.lite.LoginStateFactory.create(loginControllerProvider,
                    eventReporterProvider, environmentUrlsProvider, experimentsSchemaProvider, apiConfig2Provider,
                    clientCredentialsProvider, configProvider, statefulReporterProvider, domikRouterProvider,
                    regRouterProvider, authRouterProvider).get();
        }

        @Override
        public LiteMagicLinkViewModel createLiteMagicLinkViewModel() {
            return AuthInteractorFactory.create(environmentUrlsProvider, apiConfig2Provider, clientCredentialsProvider,
                    configProvider, authRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public LiteAccountPullingViewModel createLiteAccountPullingViewModel() {
            return LoginHelperFactory.create(loginControllerProvider, environmentUrlsProvider, apiConfigProvider,
                    liteRegRouterProvider, domikRouterProvider, contextProvider, statefulReporterProvider).get();
        }

        @Override
        public LiteRegPhoneViewModel newLiteRegPhoneViewModel() {
            return RestoreStateFactory.create(environmentUrlsProvider, loginControllerProvider, liteRegRouterProvider,
                    apiConfig2Provider, statefulReporterProvider).get();
        }

        @Override
        public LiteRegSmsViewModel getLiteRegSmsViewModel() {
            return OtpStateFactory.create(environmentUrlsProvider, loginControllerProvider, liteRegRouterProvider,
                    apiConfig2Provider, statefulReporterProvider).get();
        }

        @Override
        public LiteRegUsernameViewModel getLiteRegUsernameViewModel() {
            return ChooseStateFactory.create(loginControllerProvider, liteRegRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public LiteRegPasswordViewModel newLiteRegPasswordViewModel() {
            return com.yandex.passport.a.t.i.fragments.login.LoginStateFactory.create(loginControllerProvider,
                    liteRegRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public SocialRegRouter getSocialRegRouter() {
            return socialRegRouterProvider.get();
        }

        @Override
        public SocialRegStartViewModel newSocialRegStartViewModel() {
            return SocialRegInteractorFactory.create(environmentUrlsProvider, apiConfig2Provider, socialRegRouterProvider,
                    eventReporterProvider, statefulReporterProvider, domikRouterProvider).get();
        }

        @Override
        public SocialRegNameViewModel newSocialRegNameViewModel() {
            return SocialRegNameViewModelFactory.create(environmentUrlsProvider, socialRegRouterProvider,
                    statefulReporterProvider).get();
        }

        @Override
        public SocialRegPhoneConfirmViewModel getSocialRegPhoneViewModel() {
            return SocialRegPhoneViewModel_Factory.create(environmentUrlsProvider, apiConfig2Provider, socialRegRouterProvider,
                    statefulReporterProvider).get();
        }

        @Override
        public PhoneConfirmedProcessor getSocialRegSmsCodeViewModel() {
            return SocialRegSmsCodeViewModel_Factory.create(environmentUrlsProvider, socialRegRouterProvider,
                    apiConfig2Provider, statefulReporterProvider).get();
        }

        @Override
        public LoginFragmentInteractor newLoginFragmentInteractor() {
            return LoginFragmentInteractorFactory.create(loginControllerProvider, environmentUrlsProvider, domikRouterProvider,
                    statefulReporterProvider).get();
        }

        @Override
        public SocialRegViewModel newSocialRegViewModel() {
            return SocialRegViewModel_Factory.create(loginControllerProvider, environmentUrlsProvider, socialRegRouterProvider,
                    statefulReporterProvider).get();
        }

        @Override
        public SocialRegCredentialsViewModel getSocialRegCredentialsViewModel() {
            return SocialRegCredentialsViewModel_Factory.create(environmentUrlsProvider, loginControllerProvider,
                    socialRegRouterProvider, statefulReporterProvider).get();
        }

        @Override
        public EulaHandler getEulaHandler() {
            return new EulaHandler(contextProvider.get());
        }

        @Override
        public ServiceSubcomponent plus(SberbankAnalyticsStateModule module) {
            final Provider<SberbankAnalyticsState> state = ProviderFactory.create(module);
            final Provider<SberbankTracker> tracker = () -> new SberbankTracker(accountContextProvider.get(), state.get());
            final Provider<SberbankAuthViewModel> viewModel = ServiceFactory.create(sberbankAuthHelperProvider, tracker,
                    authRouterProvider);
            return viewModel::get;
        }
    }

    public static final class Builder implements PassportProcessComponent.Builder {
        private Context context;
        private IReporterInternal reporter;
        private Config config;

        private Builder() {
        }

        @Override
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public Builder reporter(IReporterInternal reporter) {
            this.reporter = reporter;
            return this;
        }

        @Override
        public Builder config(Config config) {
            this.config = config;
            return this;
        }

        @Override
        public PassportProcessComponent build() {
            return new DaggerPassportProcessComponent(this);
        }
    }
}
