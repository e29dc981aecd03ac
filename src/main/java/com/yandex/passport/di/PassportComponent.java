/*
 * Builds and holds the process-wide object graph of the passport library. The constructor fills
 * one provider field per binding, most of them memoizing wrappers, and the getters hand out
 * instances from those fields. Construction follows a fixed order because each provider is made
 * from providers assigned before it, and three placeholder delegates close dependency cycles until
 * the real providers exist. A nested per-flow component, made from an AuthModule, keeps its own
 * memoized routers, flags and helpers, reads the process providers, and creates screen view models
 * on each call. It builds a further bind component in turn, and a builder checks the required
 * inputs and supplies default modules.
 */
package com.yandex.passport.di;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApplicationDetails;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.accounts.AccountsRepository;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.internal.analytics.AnalyticsHelper;
import com.yandex.passport.internal.analytics.AuthReporter;
import com.yandex.passport.internal.analytics.AuthReporterFactory;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.ExperimentsReporter;
import com.yandex.passport.internal.analytics.LoginUseCase;
import com.yandex.passport.internal.analytics.LoginUseCaseFactory;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.internal.analytics.SocialEventReporterFactory;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.internal.analytics.StatefulReporterFactory;
import com.yandex.passport.analytics.SyncEventReporter;
import com.yandex.passport.internal.analytics.SyncEventReporterFactory;
import com.yandex.passport.internal.analytics.SyncTracker;
import com.yandex.passport.internal.analytics.SyncTrackerFactory;
import com.yandex.passport.internal.analytics.ViewModelSource;
import com.yandex.passport.internal.analytics.ViewModelSourceFactory;
import com.yandex.passport.internal.core.AuthorizationHelper;
import com.yandex.passport.internal.core.AuthorizationHelperFactory;
import com.yandex.passport.internal.core.Authorizer;
import com.yandex.passport.internal.di.AuthorizerFactory;
import com.yandex.passport.internal.di.ClientInfo;
import com.yandex.passport.di.factories.ClientInfoFactory;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.core.LoginHelper;
import com.yandex.passport.internal.di.LoginHelperFactory;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.core.SessionManager;
import com.yandex.passport.internal.di.SsoMigrator;
import com.yandex.passport.internal.di.SsoMigratorFactory;
import com.yandex.passport.internal.data.accounts.AccountDao;
import com.yandex.passport.internal.data.accounts.AccountStorage;
import com.yandex.passport.internal.data.accounts.AccountStore;
import com.yandex.passport.internal.data.accounts.AccountsCache;
import com.yandex.passport.internal.data.accounts.AccountsCacheFactory;
import com.yandex.passport.internal.data.accounts.AccountsProvider;
import com.yandex.passport.internal.data.accounts.AccountsRemover;
import com.yandex.passport.internal.data.accounts.AccountsStorage;
import com.yandex.passport.internal.data.accounts.AccountsStorageFactory;
import com.yandex.passport.internal.data.accounts.AccountsTracker;
import com.yandex.passport.internal.data.accounts.AccountsUpdater;
import com.yandex.passport.internal.data.accounts.AccountsUpdaterFactory;
import com.yandex.passport.internal.data.accounts.Analytics;
import com.yandex.passport.di.factories.AnalyticsFactory;
import com.yandex.passport.internal.data.accounts.TokenUseCase;
import com.yandex.passport.internal.data.accounts.UserDao;
import com.yandex.passport.internal.data.auth.AuthRequestUseCase;
import com.yandex.passport.internal.data.auth.AuthRequestUseCaseFactory;
import com.yandex.passport.internal.data.auth.AuthResult;
import com.yandex.passport.internal.data.auth.AuthSession;
import com.yandex.passport.internal.data.auth.AuthUseCase;
import com.yandex.passport.internal.data.cache.CacheUseCase;
import com.yandex.passport.internal.data.profile.ProfileRepository;
import com.yandex.passport.internal.data.profile.ProfileRepositoryFactory;
import com.yandex.passport.internal.data.profile.ProfileStore;
import com.yandex.passport.internal.data.profile.ProfileUseCase;
import com.yandex.passport.internal.data.profile.ProfileUseCaseFactory;
import com.yandex.passport.internal.data.session.AuthClient;
import com.yandex.passport.internal.data.session.AuthManager;
import com.yandex.passport.internal.data.session.AuthManagerFactory;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.internal.data.token.MasterTokenStorage;
import com.yandex.passport.internal.data.token.TokenFetcher;
import com.yandex.passport.di.factories.AppModule;
import com.yandex.passport.di.factories.BackendModule;
import com.yandex.passport.di.factories.CoreModule;
import com.yandex.passport.internal.di.module.ProvideAccountApiFactory;
import com.yandex.passport.internal.di.module.ProvideAccountContextFactory;
import com.yandex.passport.internal.di.module.ProvideAccountDaoFactory;
import com.yandex.passport.internal.di.module.ProvideAccountStorageFactory;
import com.yandex.passport.internal.di.module.ProvideAccountStoreFactory;
import com.yandex.passport.internal.di.module.ProvideAccountsNotifierFactory;
import com.yandex.passport.internal.di.module.ProvideAccountsProviderFactory;
import com.yandex.passport.internal.di.module.ProvideAccountsRemoverFactory;
import com.yandex.passport.internal.di.module.ProvideAccountsRepositoryFactory;
import com.yandex.passport.internal.di.module.ProvideAccountsTrackerFactory;
import com.yandex.passport.internal.di.module.ProvideAnalyticsHelperFactory;
import com.yandex.passport.internal.di.module.ProvideApiClientFactory;
import com.yandex.passport.internal.di.module.ProvideApiConfigFactory;
import com.yandex.passport.internal.di.module.ProvideApiUrlBuilderFactory;
import com.yandex.passport.internal.di.module.ProvideApplicationDetailsFactory;
import com.yandex.passport.internal.di.module.ProvideApplicationNameFactory;
import com.yandex.passport.internal.di.module.ProvideAuthApiFactory;
import com.yandex.passport.internal.di.module.ProvideAuthApiWithMapFactory;
import com.yandex.passport.internal.di.module.ProvideAuthClientFactory;
import com.yandex.passport.internal.di.module.ProvideAuthResultFactory;
import com.yandex.passport.internal.di.module.ProvideAuthSessionFactory;
import com.yandex.passport.internal.di.module.ProvideAuthUrlBuilderFactory;
import com.yandex.passport.internal.di.module.ProvideAuthUseCaseFactory;
import com.yandex.passport.internal.di.module.ProvideBackupAuthApiFactory;
import com.yandex.passport.internal.di.module.ProvideBaseUrlFactory;
import com.yandex.passport.internal.di.module.ProvideBitmapCacheFactory;
import com.yandex.passport.internal.di.module.ProvideCacheUseCaseFactory;
import com.yandex.passport.internal.di.module.ProvideClientCredentialsFactory;
import com.yandex.passport.internal.di.module.ProvideDatabaseHelperFactory;
import com.yandex.passport.internal.di.module.ProvideEnvironmentUrlsFactory;
import com.yandex.passport.internal.di.module.ProvideEventReporterFactory;
import com.yandex.passport.internal.di.module.ProvideExperimentsLoaderFactory;
import com.yandex.passport.internal.di.module.ProvideExperimentsReporterFactory;
import com.yandex.passport.internal.di.module.ProvideExperimentsSchemaFactory;
import com.yandex.passport.internal.di.module.ProvideExperimentsStorageFactory;
import com.yandex.passport.internal.di.module.ProvideExperimentsUpdaterFactory;
import com.yandex.passport.internal.di.module.ProvideLocalSettingsFactory;
import com.yandex.passport.di.factories.ProvideLoginControllerFactory;
import com.yandex.passport.internal.di.module.ProvideMapperFactory;
import com.yandex.passport.internal.di.module.ProvideMasterTokenStorageFactory;
import com.yandex.passport.internal.di.module.ProvideMediaUrlBuilderFactory;
import com.yandex.passport.internal.di.module.ProvideOkHttpClientFactory;
import com.yandex.passport.internal.di.module.ProvidePreferenceStorageFactory;
import com.yandex.passport.internal.di.module.ProvideProfileHelperFactory;
import com.yandex.passport.internal.di.module.ProvideProfileStoreFactory;
import com.yandex.passport.internal.di.module.ProvideRequestHelperFactory;
import com.yandex.passport.internal.di.module.ProvideRetrofitUrlBuilderFactory;
import com.yandex.passport.internal.di.module.ProvideRouterFactory;
import com.yandex.passport.internal.di.module.ProvideRpcBridgeFactory;
import com.yandex.passport.internal.di.module.ProvideSberbankApiFactory;
import com.yandex.passport.internal.di.module.ProvideScheduledTasksFactory;
import com.yandex.passport.internal.di.module.ProvideSchedulerFactory;
import com.yandex.passport.internal.di.module.ProvideSecondaryAuthApiFactory;
import com.yandex.passport.internal.di.module.ProvideSessionManagerFactory;
import com.yandex.passport.internal.di.module.ProvideSettingsStorageFactory;
import com.yandex.passport.internal.di.module.ProvideSharedStorageFactory;
import com.yandex.passport.internal.di.module.ProvideSmartLockHelperFactory;
import com.yandex.passport.internal.di.module.ProvideSocialAuthStoreFactory;
import com.yandex.passport.internal.di.module.ProvideSocialLoginUseCaseFactory;
import com.yandex.passport.internal.di.module.ProvideSyncServiceFactory;
import com.yandex.passport.internal.di.module.ProvideTokenFetcherFactory;
import com.yandex.passport.internal.di.module.ProvideTokenUseCaseFactory;
import com.yandex.passport.internal.di.module.ProvideUiControllerFactory;
import com.yandex.passport.internal.di.module.ProvideUrlBuilderFactory;
import com.yandex.passport.internal.di.module.ProvideUserDaoFactory;
import com.yandex.passport.internal.di.module.ProvideWebViewHelperFactory;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.internal.experiments.ExperimentsUpdater;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.network.ApiClient;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.internal.profile.ProfileHelper;
import com.yandex.passport.internal.rpc.RpcBridge;
import com.yandex.passport.internal.shared.SharedStorage;
import com.yandex.passport.internal.smartlock.SmartLockHelper;
import com.yandex.passport.internal.social.RpcAuthStore;
import com.yandex.passport.internal.social.RpcAuthStoreFactory;
import com.yandex.passport.internal.social.SocialAuthFlow;
import com.yandex.passport.internal.social.SocialAuthFlowFactory;
import com.yandex.passport.internal.social.SocialAuthHelper;
import com.yandex.passport.internal.social.SocialAuthHelperFactory;
import com.yandex.passport.internal.social.SocialAuthStore;
import com.yandex.passport.internal.social.SocialLoginUseCase;
import com.yandex.passport.internal.social.auth.SocialAuthLauncher;
import com.yandex.passport.internal.social.auth.SocialAuthLauncherFactory;
import com.yandex.passport.internal.social.auth.SocialAuthRunner;
import com.yandex.passport.internal.social.auth.SocialAuthRunnerFactory;
import com.yandex.passport.internal.storage.DatabaseHelper;
import com.yandex.passport.internal.storage.LocalSettings;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.storage.SettingsStorage;
import com.yandex.passport.internal.tasks.ScheduledTasks;
import com.yandex.passport.internal.tasks.Scheduler;
import com.yandex.passport.internal.tasks.SyncService;
import com.yandex.passport.internal.ui.UiResources;
import com.yandex.passport.internal.ui.accounts.AccountsNotifier;
import com.yandex.passport.internal.ui.accounts.list.AccountListViewModel;
import com.yandex.passport.internal.ui.accounts.list.AccountListViewModelFactory;
import com.yandex.passport.internal.ui.accounts.remove.AccountRemoveViewModel;
import com.yandex.passport.internal.ui.accounts.remove.AccountRemoveViewModelFactory;
import com.yandex.passport.internal.ui.auth.AuthConfiguration;
import com.yandex.passport.internal.ui.auth.AuthConfigurationFactory;
import com.yandex.passport.internal.ui.auth.AuthFlags;
import com.yandex.passport.internal.ui.auth.AuthFlagsFactory;
import com.yandex.passport.internal.ui.auth.AuthParams;
import com.yandex.passport.internal.ui.auth.AuthRouter;
import com.yandex.passport.internal.ui.auth.accounts.AccountsViewModel;
import com.yandex.passport.internal.ui.auth.accounts.AccountsViewModelFactory;
import com.yandex.passport.internal.ui.auth.bind.BindComponent;
import com.yandex.passport.internal.ui.auth.bind.BindModule;
import com.yandex.passport.internal.ui.auth.bind.BindViewModel;
import com.yandex.passport.internal.ui.auth.bind.ProvideBindParamsFactory;
import com.yandex.passport.internal.ui.auth.captcha.CaptchaViewModel;
import com.yandex.passport.internal.ui.auth.captcha.CaptchaViewModelFactory;
import com.yandex.passport.internal.ui.auth.chooser.AccountChooserViewModel;
import com.yandex.passport.internal.ui.auth.component.AuthComponent;
import com.yandex.passport.internal.ui.auth.component.AuthModule;
import com.yandex.passport.internal.ui.auth.component.ProvideAuthOptionsFactory;
import com.yandex.passport.internal.ui.auth.component.ProvideAuthParamsFactory;
import com.yandex.passport.internal.ui.auth.component.ProvideAuthRouterFactory;
import com.yandex.passport.internal.ui.auth.component.ProvideLinkHelperFactory;
import com.yandex.passport.internal.ui.auth.component.ProvideSocialRegRouterFactory;
import com.yandex.passport.internal.ui.auth.confirm.ConfirmViewModel;
import com.yandex.passport.internal.ui.auth.external.ExternalAuthViewModel;
import com.yandex.passport.internal.ui.auth.external.ExternalAuthViewModelFactory;
import com.yandex.passport.internal.ui.auth.finish.FinishViewModel;
import com.yandex.passport.internal.ui.auth.finish.FinishViewModelFactory;
import com.yandex.passport.internal.ui.auth.identifier.IdentifierViewModel;
import com.yandex.passport.internal.ui.auth.link.LinkHelper;
import com.yandex.passport.internal.ui.auth.link.confirm.LinkConfirmViewModel;
import com.yandex.passport.internal.ui.auth.link.send.LinkSendViewModel;
import com.yandex.passport.internal.ui.auth.link.sent.LinkSentViewModel;
import com.yandex.passport.internal.ui.auth.link.wait.LinkWaitViewModel;
import com.yandex.passport.internal.ui.auth.lite.LiteAccountViewModel;
import com.yandex.passport.internal.ui.auth.lite.LiteLoginViewModel;
import com.yandex.passport.internal.ui.domik.lite.LiteRegistrationViewModel;
import com.yandex.passport.internal.ui.auth.password.PasswordViewModel;
import com.yandex.passport.internal.ui.auth.phone.PhoneNumberViewModel;
import com.yandex.passport.internal.ui.auth.phone.PhoneViewModel;
import com.yandex.passport.internal.ui.auth.phone.PhoneViewModelFactory;
import com.yandex.passport.internal.ui.auth.registration.RegistrationViewModel;
import com.yandex.passport.internal.ui.auth.relogin.ReloginViewModel;
import com.yandex.passport.internal.ui.auth.restore.RestoreViewModel;
import com.yandex.passport.internal.ui.auth.sberbank.SberbankApi;
import com.yandex.passport.internal.ui.auth.sms.SmsViewModel;
import com.yandex.passport.internal.ui.social.SocialRegRouter;
import com.yandex.passport.internal.ui.auth.socialreg.chooselogin.ChooseLoginViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.finish.SocialRegFinishViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.password.SocialRegPasswordViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.phone.SocialRegPhoneViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.sms.SocialRegSmsViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.sms.SocialRegSmsViewModelFactory;
import com.yandex.passport.a.t.i.x.start.SocialRegStartViewModel;
import com.yandex.passport.internal.ui.auth.socialreg.username.SocialRegUsernameViewModel;
import com.yandex.passport.internal.ui.auth.start.StartViewModel;
import com.yandex.passport.internal.ui.auth.suggest.SuggestViewModel;
import com.yandex.passport.internal.ui.auth.suggest.SuggestViewModelFactory;
import com.yandex.passport.auth.totp.TotpViewModel;
import com.yandex.passport.internal.ui.auth.turbo.TurboAuthViewModel;
import com.yandex.passport.internal.ui.auth.username.UsernameViewModel;
import com.yandex.passport.internal.ui.auth.username.UsernameViewModelFactory;
import com.yandex.passport.internal.ui.auth.username.suggest.UsernameSuggestViewModel;
import com.yandex.passport.internal.ui.router.RouterViewModel;
import com.yandex.passport.internal.ui.util.UiController;
import com.yandex.passport.internal.web.view.WebViewHelper;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every provider field is assigned once by the constructor and only read afterwards. The fields
 * are public and non-final, so reassigning one later would leave consumers built earlier holding
 * the old provider while the getters return the new one.
 */
public final class PassportComponent
        implements PassportProcessComponent
{

    /**
     * InstanceFactory wraps the exact Context given to the builder and returns that same object on
     * every get; Dagger's InstanceFactory rejects a null instance when it is created.
     */
    public Provider<Context> contextProvider;
    public Provider<PreferenceStorage> preferenceStorageProvider;
    public Provider<LocalSettings> localSettingsProvider;
    /**
     * Wraps the same Config object that the plain config field holds. Bindings built through
     * factories take this provider, while getConfig and several view models read the field
     * directly.
     */
    public Provider<Config> configProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<IReporterInternal> reporterProvider;
    public Provider<ApiConfig> apiConfigProvider;
    public Provider<ExperimentsStorage> experimentsStorageProvider;
    public Provider<ClientInfo> clientInfoProvider;
    /**
     * Memoized ApplicationDetails, made from the context and the ClientInfo derived from Config;
     * URL builders, AuthApi variants, the session manager and many auth view models take it.
     */
    public Provider<ApplicationDetails> apiConfig2Provider;
    public Provider<AccountContext> accountContextProvider;
    public Provider<ApiClient> apiClientProvider;
    public Provider<RequestHelper> requestHelperProvider;
    /**
     * Base URL string derived from Config; it is entry 1 of stringMapProvider.
     */
    public Provider<String> stringProvider;
    /**
     * Application name string made from the backend module alone; it is entry 3 of
     * stringMapProvider.
     */
    public Provider<String> stringProvider2;
    /**
     * Holds exactly two entries, keys 1 and 3. Key 2 has no entry, so a lookup of 2 in the
     * resulting map yields null.
     */
    public Provider<Map<Integer, String>> stringMapProvider;
    public Provider<ClientCredentials> clientCredentialsProvider;
    public Provider<AuthApi> authApiProvider;
    public Provider<AuthApi> authApiProvider2;
    public Provider<AuthApi> authApiWithMapProvider;
    public Provider<AuthApi> accountApiProvider;
    public Provider<AuthApi> secondaryAuthApiProvider;
    /**
     * Five AuthApi variants under keys 1 to 5; together with clientMapProvider it is the only
     * input EnvironmentUrls takes besides the backend module.
     */
    public Provider<Map<Integer, AuthApi>> authApiMapProvider;
    public Provider<PassportUrlBuilder> urlBuilderProvider;
    public Provider<PassportUrlBuilder> mediaSessionProvider;
    public Provider<PassportUrlBuilder> apiUrlBuilderProvider;
    public Provider<PassportUrlBuilder> authUrlBuilderProvider;
    public Provider<PassportUrlBuilder> retrofitUrlBuilderProvider;
    /**
     * Five URL builders under keys 1 to 5, inserted in the order 1, 3, 2, 4, 5; callers must
     * select a builder by key, not by its position.
     */
    public Provider<Map<Integer, PassportUrlBuilder>> clientMapProvider;
    public Provider<EnvironmentUrls> environmentUrlsProvider;
    public Provider<DatabaseHelper> databaseHelperProvider;
    public Provider<AccountsStorage> accountsStorageProvider;
    /**
     * Memoized ExperimentsReporter made from the account context. The user DAO, account store,
     * tracker, updater, social helpers and several view models take it, so it is assigned before
     * all of them.
     */
    public Provider<ExperimentsReporter> eventReporterProvider2;
    public Provider<UserDao> userDaoProvider;
    public Provider<MasterTokenStorage> masterTokenStorageProvider;
    public Provider<ProfileRepository> profileRepositoryProvider;
    /**
     * Starts as an empty DelegateFactory placeholder for AccountsTracker and is later replaced by
     * the real memoized provider. Providers created in between keep the placeholder, which
     * forwards each get to the real provider once it is bound.
     */
    public Provider<AccountsTracker> delegateProvider;
    public Provider<Scheduler> schedulerProvider;
    public Provider<ProfileStore> profileStoreProvider;
    public Provider<RpcAuthStore> rpcAuthProvider;
    public Provider<Mapper> mapperProvider;
    public Provider<ExperimentsSchema> experimentsSchemaProvider;
    public Provider<SocialAuthStore> socialAuthStoreProvider;
    public Provider<SocialAuthHelper> socialAuthHelperProvider;
    /**
     * Placeholder for ProfileUseCase until its real provider is built. The account store is
     * created while this field still holds the placeholder, so the store reaches the real use case
     * only through forwarding.
     */
    public Provider<ProfileUseCase> delegateProvider2;
    public Provider<AccountStore> accountStoreProvider;
    /**
     * Placeholder for AccountsUpdater. Analytics, the accounts cache and the social auth runner
     * are created while it is unbound and keep the placeholder for good.
     */
    public Provider<AccountsUpdater> delegateProvider3;
    public Provider<Analytics> analyticsProvider2;
    public Provider<AccountsCache> accountsCacheProvider;
    public Provider<Authorizer> authorizerProvider;
    public Provider<SocialAuthRunner> socialAuthRunnerProvider;
    public Provider<SocialAuthLauncher> socialAuthLauncherProvider;
    public Provider<AccountDao> accountDaoProvider;
    public Provider<SocialAuthFlow> socialAuthFlowProvider;
    public Provider<SsoMigrator> ssoMigratorProvider;
    public Provider<AccountStorage> accountStorageProvider;
    public Provider<AuthManager> authManagerProvider;
    public Provider<CacheUseCase> cacheUseCaseProvider;
    public Provider<TokenUseCase> tokenUseCaseProvider;
    public Provider<AccountsRemover> accountsRemoverProvider;
    public Provider<AuthResult> authResultProvider;
    public Provider<AuthRequestUseCase> authRequestUseCaseProvider;
    public Provider<SyncEventReporter> syncEventReporterProvider;
    public Provider<AccountsProvider> accountsSourceProvider;
    public Provider<TokenFetcher> tokenFetcherProvider;
    public Provider<LoginController> loginControllerProvider;
    public Provider<ProfileHelper> profileHelperProvider;
    public Provider<AuthClient> authClientProvider;
    public Provider<ScheduledTasks> scheduledTasksProvider;
    public Provider<AuthUseCase> authUseCaseProvider;
    public Provider<AuthSession> authSessionProvider;
    public Provider<UiController> uiControllerProvider;
    public Provider<SessionManager> sessionManagerProvider;
    public Provider<Router> routerProvider;
    public Provider<LoginHelper> loginHelperProvider;
    public Provider<RpcBridge> rpcBridgeProvider;
    public Provider<SmartLockHelper> accountProvider;
    public Provider<BitmapCache> cacheProvider;
    /**
     * Plain Config, the same instance configProvider wraps; the turbo, lite and phone-number style
     * view models receive it directly.
     */
    public Config config;
    public Provider<WebViewHelper> webViewProvider;
    public Provider<AccountsRepository> passportTimeProvider;
    public Provider<ExperimentsLoader> loggerProvider;
    public Provider<SharedStorage> tokenProvider;
    public Provider<SettingsStorage> eventProvider;
    public Provider<SyncService> uiProvider;
    public Provider<LoginUseCase> notificationProvider;
    public Provider<ExperimentsUpdater> urlProvider;
    public Provider<SberbankApi> clientProvider;
    public Provider<EventReporter> eventProvider2;
    public Provider<AccountsNotifier> tokenProvider2;
    public Provider<AnalyticsHelper> requestProvider;
    public Provider<SocialLoginUseCase> loaderProvider;
    public Provider<AuthReporter> tokenProvider3;
    public Provider<SocialEventReporter> apiConfigLoginAlias;
    public Provider<ViewModelSource> analyticsProvider;
    /**
     * Plain application Context, the same instance contextProvider wraps; getContext,
     * getUiResources and the lite account view model read it without going through a provider.
     */
    public Context appContext;
    public Provider<SyncTracker> settingsProvider;
    /**
     * Assigned only in initLateProviders, after every other field. Its one reader here is the bind
     * component's view model.
     */
    public Provider<AuthorizationHelper> settingsProviderAlias;

    /**
     * initProviders must run first: initLateProviders reads contextProvider and
     * environmentUrlsProvider, and with the order swapped AuthorizationHelperFactory would be
     * handed two null providers.
     */
    public PassportComponent(Builder builder)
    {
        initProviders(builder);
        initLateProviders(builder);
    }

    /**
     * Builder is private, so this is the only way shown to get one. The caller sets context,
     * reporter and config before build, or build throws.
     */
    public static PassportProcessComponent.Builder builder()
    {
        return new Builder();
    }

    /**
     * Each process-level getter returns the value of one memoized provider, so repeated calls give
     * the same instance. This one reads analyticsProvider, the field holding the ViewModelSource.
     */
    @Override
    public ViewModelSource getViewModelSource()
    {
        return analyticsProvider.get();
    }

    @Override
    public MasterTokenStorage getMasterTokenStorage()
    {
        return masterTokenStorageProvider.get();
    }

    /**
     * Reads analyticsProvider2, the memoized Analytics built from the account store, the updater
     * placeholder and the experiments reporter.
     */
    @Override
    public Analytics getAnalytics()
    {
        return analyticsProvider2.get();
    }

    @Override
    public SessionManager getSessionManager()
    {
        return sessionManagerProvider.get();
    }

    @Override
    public AuthManager getAuthManager()
    {
        return authManagerProvider.get();
    }

    /**
     * Reads tokenProvider2, the memoized AccountsNotifier built from environment URLs, account
     * storage and the account store.
     */
    @Override
    public AccountsNotifier getAccountsNotifier()
    {
        return tokenProvider2.get();
    }

    @Override
    public SocialAuthRunner getSocialAuthRunner()
    {
        return socialAuthRunnerProvider.get();
    }

    @Override
    public BitmapCache getBitmapCache()
    {
        return cacheProvider.get();
    }

    @Override
    public EnvironmentUrls getEnvironmentUrls()
    {
        return environmentUrlsProvider.get();
    }

    @Override
    public ExperimentsStorage getExperimentsStorage()
    {
        return experimentsStorageProvider.get();
    }

    /**
     * Reads clientProvider, the memoized SberbankApi made from the context alone.
     */
    @Override
    public SberbankApi getSberbankApi()
    {
        return clientProvider.get();
    }

    @Override
    public ScheduledTasks getScheduledTasks()
    {
        return scheduledTasksProvider.get();
    }

    @Override
    public ProfileRepository getProfileRepository()
    {
        return profileRepositoryProvider.get();
    }

    /**
     * Reads accountsSourceProvider, the memoized AccountsProvider that combines the user DAO,
     * token use case, remover, account DAO, auth request use case, account storage and sync
     * reporter.
     */
    @Override
    public AccountsProvider getAccountsProvider()
    {
        return accountsSourceProvider.get();
    }

    @Override
    public AccountContext getAccountContext()
    {
        return accountContextProvider.get();
    }

    /**
     * After construction delegateProvider2 holds the real memoized provider rather than the
     * placeholder, so this returns the ProfileUseCase instance directly.
     */
    @Override
    public ProfileUseCase getProfileUseCase()
    {
        return delegateProvider2.get();
    }

    /**
     * Reads uiProvider, the memoized SyncService built from config, settings storage, account
     * storage, account store and environment URLs.
     */
    @Override
    public SyncService getSyncService()
    {
        return uiProvider.get();
    }

    @Override
    public ExperimentsSchema getExperimentsSchema()
    {
        return experimentsSchemaProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient()
    {
        return okHttpClientProvider.get();
    }

    @Override
    public Router getRouter()
    {
        return routerProvider.get();
    }

    @Override
    public UiController getUiController()
    {
        return uiControllerProvider.get();
    }

    /**
     * Reads delegateProvider, which by the end of construction is the real memoized
     * AccountsTracker provider, not the placeholder it started as.
     */
    @Override
    public AccountsTracker getAccountsTracker()
    {
        return delegateProvider.get();
    }

    /**
     * Reads eventProvider2, the EventReporter made from the account context. It is distinct from
     * the ExperimentsReporter in eventReporterProvider2, although both take the same input.
     */
    @Override
    public EventReporter getEventReporter()
    {
        return eventProvider2.get();
    }

    @Override
    public LoginController getLoginController()
    {
        return loginControllerProvider.get();
    }

    /**
     * Reads loaderProvider, the SocialLoginUseCase combining the RPC auth store and the social
     * auth runner.
     */
    @Override
    public SocialLoginUseCase getSocialLoginUseCase()
    {
        return loaderProvider.get();
    }

    /**
     * Returns the plain field, the same object contextProvider wraps, without calling any
     * provider.
     */
    @Override
    public Context getContext()
    {
        return appContext;
    }

    /**
     * Reads tokenProvider, the memoized SharedStorage built from the context and database helper.
     */
    @Override
    public SharedStorage getSharedStorage()
    {
        return tokenProvider.get();
    }

    @Override
    public AccountStorage getAccountStorage()
    {
        return accountStorageProvider.get();
    }

    /**
     * Reads loggerProvider, the ExperimentsLoader built from preference storage, environment URLs
     * and the experiments reporter.
     */
    @Override
    public ExperimentsLoader getExperimentsLoader()
    {
        return loggerProvider.get();
    }

    @Override
    public ClientInfo getClientInfo()
    {
        return clientInfoProvider.get();
    }

    /**
     * Reads apiConfig2Provider, which holds ApplicationDetails rather than ApiConfig; getApiConfig
     * reads apiConfigProvider.
     */
    @Override
    public ApplicationDetails getApplicationDetails()
    {
        return apiConfig2Provider.get();
    }

    @Override
    public Scheduler getScheduler()
    {
        return schedulerProvider.get();
    }

    @Override
    public RequestHelper getRequestHelper()
    {
        return requestHelperProvider.get();
    }

    /**
     * Reads tokenProvider3, the AuthReporter made from the account context.
     */
    @Override
    public AuthReporter getAuthReporter()
    {
        return tokenProvider3.get();
    }

    /**
     * Reads passportTimeProvider, the AccountsRepository built from account storage alone.
     */
    @Override
    public AccountsRepository getAccountsRepository()
    {
        return passportTimeProvider.get();
    }

    /**
     * Unlike the getters around it, builds a new RouterViewModel on every call; only its two
     * inputs, the login controller and the experiments reporter, are shared instances.
     */
    @Override
    public RouterViewModel getRouterViewModel()
    {
        return new RouterViewModel(loginControllerProvider.get(), eventReporterProvider2.get());
    }

    @Override
    public LocalSettings getLocalSettings()
    {
        return localSettingsProvider.get();
    }

    @Override
    public AccountsStorage getAccountsStorage()
    {
        return accountsStorageProvider.get();
    }

    @Override
    public WebViewHelper getWebViewHelper()
    {
        return webViewProvider.get();
    }

    /**
     * Reads urlProvider, the ExperimentsUpdater, which needs the LoginUseCase in
     * notificationProvider among its inputs.
     */
    @Override
    public ExperimentsUpdater getExperimentsUpdater()
    {
        return urlProvider.get();
    }

    /**
     * Reads requestProvider, the AnalyticsHelper built from context, database helper, preference
     * storage, experiments reporter, config and local settings.
     */
    @Override
    public AnalyticsHelper getAnalyticsHelper()
    {
        return requestProvider.get();
    }

    /**
     * Creates the memoized AuthorizationHelper from the context and environment URLs. The builder
     * argument is not read here, and both providers it uses are already assigned because the
     * constructor calls this method second.
     */
    private void initLateProviders(Builder builder)
    {
        settingsProviderAlias = DoubleCheck.provider(AuthorizationHelperFactory.create(contextProvider, environmentUrlsProvider));
    }

    @Override
    public DatabaseHelper getDatabaseHelper()
    {
        return databaseHelperProvider.get();
    }

    @Override
    public ApiConfig getApiConfig()
    {
        return apiConfigProvider.get();
    }

    @Override
    public ApiClient getApiClient()
    {
        return apiClientProvider.get();
    }

    @Override
    public ClientCredentials getClientCredentials()
    {
        return clientCredentialsProvider.get();
    }

    @Override
    public UserDao getUserDao()
    {
        return userDaoProvider.get();
    }

    @Override
    public RpcBridge getRpcBridge()
    {
        return rpcBridgeProvider.get();
    }

    /**
     * Reads accountProvider, which holds the SmartLockHelper made from the backend module,
     * experiments reporter and context.
     */
    @Override
    public SmartLockHelper getSmartLockHelper()
    {
        return accountProvider.get();
    }

    /**
     * Reads apiConfigLoginAlias, the SocialEventReporter made from the account context.
     */
    @Override
    public SocialEventReporter getSocialEventReporter()
    {
        return apiConfigLoginAlias.get();
    }

    /**
     * Reads settingsProvider, the SyncTracker made from the account context.
     */
    @Override
    public SyncTracker getSyncTracker()
    {
        return settingsProvider.get();
    }

    @Override
    public TokenFetcher getTokenFetcher()
    {
        return tokenFetcherProvider.get();
    }

    @Override
    public AccountStore getAccountStore()
    {
        return accountStoreProvider.get();
    }

    @Override
    public CacheUseCase getCacheUseCase()
    {
        return cacheUseCaseProvider.get();
    }

    /**
     * Creates a new UiResources around the application context on every call; nothing here caches
     * it.
     */
    @Override
    public UiResources getUiResources()
    {
        return new UiResources(appContext);
    }

    @Override
    public Config getConfig()
    {
        return config;
    }

    /**
     * Reads the same memoized ExperimentsReporter that most storage and social bindings receive,
     * so all of them share one instance.
     */
    @Override
    public ExperimentsReporter getExperimentsReporter()
    {
        return eventReporterProvider2.get();
    }

    @Override
    public PreferenceStorage getPreferenceStorage()
    {
        return preferenceStorageProvider.get();
    }

    /**
     * Each call yields an independent auth scope with its own memoized flow objects; a null module
     * fails inside the AuthComponentImpl constructor.
     */
    @Override
    public AuthComponent createAuthComponent(AuthModule authModule)
    {
        return new AuthComponentImpl(authModule);
    }

    /**
     * Assigns the provider fields in dependency order. This method calls get on no provider, so
     * nothing is instantiated here; objects are made on the first get. Java passes a field's
     * current value, so a field used before its assignment would hand its consumer null; the three
     * DelegateFactory placeholders avoid that for the cyclic bindings.
     */
    private void initProviders(Builder builder)
    {
        // Builder.build has already rejected a missing context, so the wrap receives a non-null
        // instance.
        contextProvider = InstanceFactory.create(builder.context);
        // Preference storage and local settings come from the core module and the context only;
        // the authorizer, auth manager, accounts tracker and several others build on them.
        preferenceStorageProvider = DoubleCheck.provider(ProvidePreferenceStorageFactory.create(builder.coreModule, contextProvider));
        localSettingsProvider = DoubleCheck.provider(ProvideLocalSettingsFactory.create(builder.coreModule, contextProvider));
        configProvider = InstanceFactory.create(builder.config);
        // One OkHttp client, created from the backend module and config, shared by all five
        // AuthApi variants and the bitmap cache.
        okHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(builder.backendModule, configProvider));
        reporterProvider = InstanceFactory.create(builder.reporter);
        apiConfigProvider = DoubleCheck.provider(ProvideApiConfigFactory.create(builder.appModule));
        experimentsStorageProvider = DoubleCheck.provider(ProvideExperimentsStorageFactory.create(builder.appModule, contextProvider, apiConfigProvider));
        // ClientInfo depends only on Config, and ApplicationDetails on the next line is built from
        // it, so this line must come first.
        clientInfoProvider = DoubleCheck.provider(ClientInfoFactory.create(configProvider));
        apiConfig2Provider = DoubleCheck.provider(ProvideApplicationDetailsFactory.create(builder.appModule, contextProvider, clientInfoProvider));
        // The account context joins the reporter, experiments storage and application details.
        // Every reporter-style binding further down (request helper, sync, login, auth, social,
        // view model source, sync tracker) is built from it alone.
        accountContextProvider = DoubleCheck.provider(ProvideAccountContextFactory.create(builder.appModule, reporterProvider, experimentsStorageProvider, apiConfig2Provider));
        apiClientProvider = DoubleCheck.provider(ProvideApiClientFactory.create(builder.backendModule, accountContextProvider, apiConfigProvider));
        requestHelperProvider = DoubleCheck.provider(ProvideRequestHelperFactory.create(builder.backendModule, accountContextProvider));
        stringProvider = DoubleCheck.provider(ProvideBaseUrlFactory.create(builder.backendModule, configProvider));
        stringProvider2 = DoubleCheck.provider(ProvideApplicationNameFactory.create(builder.backendModule));
        // Builder sized for two entries, keys 1 and 3. Both values are memoized, so getting the
        // map repeatedly yields the same base URL and application name strings.
        stringMapProvider = MapFactory.<Integer, String>builder(2).put(1, stringProvider).put(3, stringProvider2).build();
        clientCredentialsProvider = DoubleCheck.provider(ProvideClientCredentialsFactory.create(builder.appModule, contextProvider, configProvider));
        // The five AuthApi variants share the client, API client, request helper, credentials,
        // application details and config. Only this one and the variant with map, under keys 1 and
        // 3, also take the string map.
        authApiProvider = DoubleCheck.provider(ProvideAuthApiFactory.create(builder.backendModule, okHttpClientProvider, apiClientProvider, requestHelperProvider, stringMapProvider, clientCredentialsProvider, apiConfig2Provider, configProvider));
        authApiProvider2 = DoubleCheck.provider(ProvideBackupAuthApiFactory.create(builder.backendModule, okHttpClientProvider, apiClientProvider, requestHelperProvider, clientCredentialsProvider, apiConfig2Provider, configProvider));
        authApiWithMapProvider = DoubleCheck.provider(ProvideAuthApiWithMapFactory.create(builder.backendModule, okHttpClientProvider, apiClientProvider, requestHelperProvider, stringMapProvider, clientCredentialsProvider, apiConfig2Provider, configProvider));
        accountApiProvider = DoubleCheck.provider(ProvideAccountApiFactory.create(builder.backendModule, okHttpClientProvider, apiClientProvider, requestHelperProvider, clientCredentialsProvider, apiConfig2Provider, configProvider));
        secondaryAuthApiProvider = DoubleCheck.provider(ProvideSecondaryAuthApiFactory.create(builder.backendModule, okHttpClientProvider, apiClientProvider, requestHelperProvider, clientCredentialsProvider, apiConfig2Provider, configProvider));
        // Key 1 is authApiProvider, 2 authApiProvider2, 3 authApiWithMapProvider, 4
        // accountApiProvider and 5 secondaryAuthApiProvider. builder(5) matches the five puts, and
        // each value stays memoized inside the map.
        authApiMapProvider = MapFactory.<Integer, AuthApi>builder(5).put(1, authApiProvider).put(2, authApiProvider2).put(3, authApiWithMapProvider).put(4, accountApiProvider).put(5, secondaryAuthApiProvider).build();
        urlBuilderProvider = DoubleCheck.provider(ProvideUrlBuilderFactory.create(builder.backendModule, apiConfig2Provider, clientCredentialsProvider, configProvider));
        mediaSessionProvider = DoubleCheck.provider(ProvideMediaUrlBuilderFactory.create(builder.backendModule, apiConfig2Provider, clientCredentialsProvider, configProvider));
        apiUrlBuilderProvider = DoubleCheck.provider(ProvideApiUrlBuilderFactory.create(builder.backendModule, apiConfig2Provider, clientCredentialsProvider, configProvider));
        authUrlBuilderProvider = DoubleCheck.provider(ProvideAuthUrlBuilderFactory.create(builder.backendModule, apiConfig2Provider, clientCredentialsProvider, configProvider));
        retrofitUrlBuilderProvider = DoubleCheck.provider(ProvideRetrofitUrlBuilderFactory.create(builder.backendModule, apiConfig2Provider, clientCredentialsProvider, configProvider));
        // Key 2 maps to the API URL builder and key 3 to the media one, although they are put in
        // the opposite order; each builder is made from application details, credentials and
        // config.
        clientMapProvider = MapFactory.<Integer, PassportUrlBuilder>builder(5).put(1, urlBuilderProvider).put(3, mediaSessionProvider).put(2, apiUrlBuilderProvider).put(4, authUrlBuilderProvider).put(5, retrofitUrlBuilderProvider).build();
        // Must follow both maps, which it captures. Most bindings below, from the account DAO to
        // the session manager and RPC bridge, take environmentUrlsProvider, so it precedes them.
        environmentUrlsProvider = DoubleCheck.provider(ProvideEnvironmentUrlsFactory.create(builder.backendModule, authApiMapProvider, clientMapProvider));
        databaseHelperProvider = DoubleCheck.provider(ProvideDatabaseHelperFactory.create(builder.coreModule, contextProvider));
        accountsStorageProvider = DoubleCheck.provider(AccountsStorageFactory.create(contextProvider, databaseHelperProvider));
        // Assigned before the user DAO on the next line, which is the first of many bindings to
        // take it.
        eventReporterProvider2 = DoubleCheck.provider(ProvideExperimentsReporterFactory.create(builder.appModule, accountContextProvider));
        userDaoProvider = DoubleCheck.provider(ProvideUserDaoFactory.create(builder.appModule, contextProvider, accountsStorageProvider, eventReporterProvider2, databaseHelperProvider, apiConfigProvider));
        masterTokenStorageProvider = DoubleCheck.provider(ProvideMasterTokenStorageFactory.create(builder.appModule, contextProvider));
        profileRepositoryProvider = DoubleCheck.provider(ProfileRepositoryFactory.create(contextProvider, apiConfigProvider, eventReporterProvider2));
        // Opens the first cycle: the ProfileUseCase factory takes the accounts tracker, and the
        // tracker factory takes the profile use case. This placeholder stands in for the tracker
        // until the profile use case exists.
        delegateProvider = new DelegateFactory<>();
        schedulerProvider = DoubleCheck.provider(ProvideSchedulerFactory.create(builder.appModule, contextProvider, configProvider));
        profileStoreProvider = DoubleCheck.provider(ProvideProfileStoreFactory.create(builder.appModule, contextProvider));
        rpcAuthProvider = DoubleCheck.provider(RpcAuthStoreFactory.create(contextProvider, eventReporterProvider2));
        mapperProvider = DoubleCheck.provider(ProvideMapperFactory.create(builder.appModule, contextProvider));
        experimentsSchemaProvider = DoubleCheck.provider(ProvideExperimentsSchemaFactory.create(builder.appModule, experimentsStorageProvider, mapperProvider));
        socialAuthStoreProvider = DoubleCheck.provider(ProvideSocialAuthStoreFactory.create(builder.appModule, configProvider, experimentsSchemaProvider));
        socialAuthHelperProvider = DoubleCheck.provider(SocialAuthHelperFactory.create(contextProvider, eventReporterProvider2));
        // The account store on the next line needs a ProfileUseCase, yet the real use case depends
        // through the launcher, runner and accounts cache on that very store, so the store gets
        // this placeholder.
        delegateProvider2 = new DelegateFactory<>();
        accountStoreProvider = DoubleCheck.provider(ProvideAccountStoreFactory.create(builder.appModule, userDaoProvider, delegateProvider2, eventReporterProvider2));
        // Analytics, the accounts cache and the social auth runner need an AccountsUpdater. The
        // real updater needs the account DAO, which needs the account store, so these three get
        // the placeholder.
        delegateProvider3 = new DelegateFactory<>();
        analyticsProvider2 = DoubleCheck.provider(AnalyticsFactory.create(accountStoreProvider, delegateProvider3, eventReporterProvider2));
        accountsCacheProvider = DoubleCheck.provider(AccountsCacheFactory.create(contextProvider, delegateProvider3, accountStoreProvider, eventReporterProvider2));
        // The authorizer reads preference storage and API config; both the social auth runner and
        // the real ProfileUseCase take it.
        authorizerProvider = DoubleCheck.provider(AuthorizerFactory.create(preferenceStorageProvider, apiConfigProvider));
        socialAuthRunnerProvider = DoubleCheck.provider(SocialAuthRunnerFactory.create(analyticsProvider2, accountsCacheProvider, delegateProvider3, authorizerProvider, socialAuthHelperProvider, socialAuthStoreProvider, eventReporterProvider2));
        // After the launcher exists, every input of the real ProfileUseCase is assigned, so the
        // delegates can be bound next.
        socialAuthLauncherProvider = DoubleCheck.provider(SocialAuthLauncherFactory.create(contextProvider, rpcAuthProvider, socialAuthStoreProvider, eventReporterProvider2, socialAuthHelperProvider, socialAuthRunnerProvider));
        // Each delegate is bound to the real provider, which then replaces the delegate in its field
        ((DelegateFactory<ProfileUseCase>) delegateProvider2).setDelegatedProvider(delegateProvider2 = DoubleCheck.provider(ProfileUseCaseFactory.create(profileRepositoryProvider, delegateProvider, schedulerProvider, profileStoreProvider, socialAuthLauncherProvider, authorizerProvider)));
        ((DelegateFactory<AccountsTracker>) delegateProvider).setDelegatedProvider(delegateProvider = DoubleCheck.provider(ProvideAccountsTrackerFactory.create(builder.appModule, userDaoProvider, preferenceStorageProvider, masterTokenStorageProvider, delegateProvider2, databaseHelperProvider, eventReporterProvider2)));
        // Comes after the tracker is bound and before the updater because the AccountsUpdater
        // factory takes this DAO. By then delegateProvider already holds the real tracker
        // provider, so the updater gets it with no placeholder in between.
        accountDaoProvider = DoubleCheck.provider(ProvideAccountDaoFactory.create(builder.appModule, accountStoreProvider, environmentUrlsProvider, localSettingsProvider, eventReporterProvider2));
        ((DelegateFactory<AccountsUpdater>) delegateProvider3).setDelegatedProvider(delegateProvider3 = DoubleCheck.provider(AccountsUpdaterFactory.create(userDaoProvider, preferenceStorageProvider, delegateProvider, accountDaoProvider, eventReporterProvider2, apiConfigProvider)));
        // Joins the RPC auth store, launcher and runner; the SSO migrator on the next line depends
        // on it.
        socialAuthFlowProvider = DoubleCheck.provider(SocialAuthFlowFactory.create(rpcAuthProvider, socialAuthLauncherProvider, socialAuthRunnerProvider));
        ssoMigratorProvider = DoubleCheck.provider(SsoMigratorFactory.create(contextProvider, databaseHelperProvider, socialAuthFlowProvider, socialAuthStoreProvider));
        // Built after the updater placeholder is replaced, so account storage receives the real
        // AccountsUpdater provider. Cache, token, session, router, RPC and UI bindings below all
        // take it.
        accountStorageProvider = DoubleCheck.provider(ProvideAccountStorageFactory.create(builder.appModule, delegateProvider3, ssoMigratorProvider));
        // The auth manager needs the account store and environment URLs; the cache use case,
        // profile helper, RPC bridge and accounts view model depend on it.
        authManagerProvider = DoubleCheck.provider(AuthManagerFactory.create(preferenceStorageProvider, localSettingsProvider, environmentUrlsProvider, accountStoreProvider, eventReporterProvider2));
        cacheUseCaseProvider = DoubleCheck.provider(ProvideCacheUseCaseFactory.create(builder.appModule, contextProvider, accountStorageProvider, authManagerProvider));
        tokenUseCaseProvider = DoubleCheck.provider(ProvideTokenUseCaseFactory.create(builder.appModule, accountStoreProvider, environmentUrlsProvider, apiConfigProvider));
        accountsRemoverProvider = DoubleCheck.provider(ProvideAccountsRemoverFactory.create(builder.appModule, accountStoreProvider, environmentUrlsProvider));
        authResultProvider = DoubleCheck.provider(ProvideAuthResultFactory.create(builder.appModule, accountStoreProvider));
        // The auth request use case needs the auth result from the line above; both the accounts
        // provider and the RPC bridge take it.
        authRequestUseCaseProvider = DoubleCheck.provider(AuthRequestUseCaseFactory.create(environmentUrlsProvider, authResultProvider));
        syncEventReporterProvider = DoubleCheck.provider(SyncEventReporterFactory.create(accountContextProvider));
        // Combines nine providers, each assigned above; the token fetcher on the next line and the
        // session manager depend on it.
        accountsSourceProvider = DoubleCheck.provider(ProvideAccountsProviderFactory.create(builder.appModule, contextProvider, userDaoProvider, tokenUseCaseProvider, accountsRemoverProvider, accountDaoProvider, authRequestUseCaseProvider, accountStorageProvider, syncEventReporterProvider));
        tokenFetcherProvider = DoubleCheck.provider(ProvideTokenFetcherFactory.create(builder.appModule, contextProvider, accountsSourceProvider));
        // The login controller gets analyticsProvider2, which still holds the updater placeholder;
        // by now that placeholder is bound and forwards to the real updater.
        loginControllerProvider = DoubleCheck.provider(ProvideLoginControllerFactory.create(builder.appModule, environmentUrlsProvider, analyticsProvider2, configProvider, preferenceStorageProvider, eventReporterProvider2));
        profileHelperProvider = DoubleCheck.provider(ProvideProfileHelperFactory.create(builder.appModule, authManagerProvider, databaseHelperProvider, configProvider));
        authClientProvider = DoubleCheck.provider(ProvideAuthClientFactory.create(builder.appModule, preferenceStorageProvider, localSettingsProvider, eventReporterProvider2));
        scheduledTasksProvider = DoubleCheck.provider(ProvideScheduledTasksFactory.create(builder.appModule, contextProvider, accountStorageProvider, eventReporterProvider2));
        authUseCaseProvider = DoubleCheck.provider(ProvideAuthUseCaseFactory.create(builder.appModule, accountStorageProvider, apiConfigProvider));
        authSessionProvider = DoubleCheck.provider(ProvideAuthSessionFactory.create(builder.appModule, accountStorageProvider, accountStoreProvider, environmentUrlsProvider));
        uiControllerProvider = DoubleCheck.provider(ProvideUiControllerFactory.create(builder.appModule, contextProvider, clientCredentialsProvider, userDaoProvider, accountStorageProvider, experimentsStorageProvider));
        sessionManagerProvider = DoubleCheck.provider(ProvideSessionManagerFactory.create(builder.appModule, contextProvider, accountStorageProvider, environmentUrlsProvider, accountsSourceProvider, databaseHelperProvider, apiConfigProvider, apiConfig2Provider, accountStoreProvider, eventReporterProvider2));
        routerProvider = DoubleCheck.provider(ProvideRouterFactory.create(builder.appModule, environmentUrlsProvider, accountStorageProvider));
        loginHelperProvider = DoubleCheck.provider(LoginHelperFactory.create(contextProvider, environmentUrlsProvider, accountStorageProvider));
        // Takes the app module and 21 providers, from the database helper through the mapper.
        // Every one is assigned above, since a later assignment would pass null here.
        rpcBridgeProvider = DoubleCheck.provider(ProvideRpcBridgeFactory.create(builder.appModule, databaseHelperProvider, accountStorageProvider, accountStoreProvider, environmentUrlsProvider, configProvider, loginControllerProvider, profileHelperProvider, eventReporterProvider2, authManagerProvider, authClientProvider, scheduledTasksProvider, schedulerProvider, authUseCaseProvider, authSessionProvider, uiControllerProvider, accountsCacheProvider, sessionManagerProvider, authRequestUseCaseProvider, routerProvider, loginHelperProvider, mapperProvider));
        accountProvider = DoubleCheck.provider(ProvideSmartLockHelperFactory.create(builder.backendModule, eventReporterProvider2, contextProvider));
        // Shares the same OkHttp client as the AuthApi variants; the captcha view model receives
        // this cache.
        cacheProvider = DoubleCheck.provider(ProvideBitmapCacheFactory.create(builder.backendModule, okHttpClientProvider));
        // Same Config object that configProvider wraps, kept plain for direct readers.
        config = builder.config;
        webViewProvider = DoubleCheck.provider(ProvideWebViewHelperFactory.create(builder.appModule, userDaoProvider, eventReporterProvider2, clientCredentialsProvider));
        passportTimeProvider = DoubleCheck.provider(ProvideAccountsRepositoryFactory.create(builder.appModule, accountStorageProvider));
        loggerProvider = DoubleCheck.provider(ProvideExperimentsLoaderFactory.create(builder.appModule, preferenceStorageProvider, environmentUrlsProvider, eventReporterProvider2));
        tokenProvider = DoubleCheck.provider(ProvideSharedStorageFactory.create(builder.appModule, contextProvider, databaseHelperProvider));
        // Settings storage comes from the core module and preference storage only; it must precede
        // the SyncService on the next line, which takes it.
        eventProvider = DoubleCheck.provider(ProvideSettingsStorageFactory.create(builder.coreModule, preferenceStorageProvider));
        uiProvider = DoubleCheck.provider(ProvideSyncServiceFactory.create(builder.appModule, configProvider, eventProvider, accountStorageProvider, accountStoreProvider, environmentUrlsProvider));
        // The LoginUseCase is created before the ExperimentsUpdater on the next line, which is its
        // only consumer here.
        notificationProvider = DoubleCheck.provider(LoginUseCaseFactory.create(accountContextProvider));
        urlProvider = DoubleCheck.provider(ProvideExperimentsUpdaterFactory.create(builder.appModule, contextProvider, environmentUrlsProvider, experimentsStorageProvider, clientCredentialsProvider, notificationProvider, apiConfigProvider));
        clientProvider = DoubleCheck.provider(ProvideSberbankApiFactory.create(builder.appModule, contextProvider));
        // The EventReporter reaches most auth view models and the auth router through the nested
        // component.
        eventProvider2 = DoubleCheck.provider(ProvideEventReporterFactory.create(builder.appModule, accountContextProvider));
        tokenProvider2 = DoubleCheck.provider(ProvideAccountsNotifierFactory.create(builder.appModule, environmentUrlsProvider, accountStorageProvider, accountStoreProvider));
        requestProvider = DoubleCheck.provider(ProvideAnalyticsHelperFactory.create(builder.appModule, contextProvider, databaseHelperProvider, preferenceStorageProvider, eventReporterProvider2, configProvider, localSettingsProvider));
        loaderProvider = DoubleCheck.provider(ProvideSocialLoginUseCaseFactory.create(builder.appModule, rpcAuthProvider, socialAuthRunnerProvider));
        tokenProvider3 = DoubleCheck.provider(AuthReporterFactory.create(accountContextProvider));
        apiConfigLoginAlias = DoubleCheck.provider(SocialEventReporterFactory.create(accountContextProvider));
        analyticsProvider = DoubleCheck.provider(ViewModelSourceFactory.create(accountContextProvider));
        // Same Context that contextProvider wraps; it is assigned here so that getContext and
        // getUiResources can read it without a provider.
        appContext = builder.context;
        settingsProvider = DoubleCheck.provider(SyncTrackerFactory.create(accountContextProvider));
    }

    @Override
    public Mapper getMapper()
    {
        return mapperProvider.get();
    }

    /**
     * Per-flow scope. Each instance holds its own memoized params, options, configuration,
     * routers, flags and link helper, so two flows never share them. Process bindings are read
     * from the enclosing PassportComponent fields, and each view model getter builds a new object
     * on every call.
     */
    private final class AuthComponentImpl
            implements AuthComponent
    {
        public Provider<AuthParams> authParamsProvider;
        public Provider<AuthOptions> authOptionsProvider;
        public Provider<AuthConfiguration> authConfigurationProvider;
        public Provider<AuthRouter> authRouterProvider;
        public Provider<SocialRegRouter> socialRegRouterProvider;
        public Provider<AuthFlags> authFlagsProvider;
        public Provider<LinkHelper> linkHelperProvider;
        public final AuthModule authModule;

        public AuthComponentImpl(AuthModule authModule)
        {
            // The module is stored before initialize runs because every factory there takes it; a
            // null module makes Preconditions.checkNotNull throw NullPointerException.
            this.authModule = Preconditions.checkNotNull(authModule);
            initialize();
        }

        /**
         * Params and options come straight from the module and must come first. The configuration,
         * router and flags derive from params, and the social registration router and link helper
         * take the auth router, so it precedes them.
         */
        private void initialize()
        {
            authParamsProvider = DoubleCheck.provider(ProvideAuthParamsFactory.create(authModule));
            authOptionsProvider = DoubleCheck.provider(ProvideAuthOptionsFactory.create(authModule));
            authConfigurationProvider = DoubleCheck.provider(AuthConfigurationFactory.create(authParamsProvider));
            // The router joins flow params, options and configuration with the process experiments
            // schema, EventReporter and ExperimentsReporter.
            authRouterProvider = DoubleCheck.provider(ProvideAuthRouterFactory.create(authModule, authParamsProvider, experimentsSchemaProvider, authOptionsProvider, eventProvider2, eventReporterProvider2, authConfigurationProvider));
            socialRegRouterProvider = DoubleCheck.provider(ProvideSocialRegRouterFactory.create(authModule, authParamsProvider, experimentsSchemaProvider, authRouterProvider));
            authFlagsProvider = DoubleCheck.provider(AuthFlagsFactory.create(authParamsProvider, experimentsSchemaProvider));
            linkHelperProvider = DoubleCheck.provider(ProvideLinkHelperFactory.create(authModule, authParamsProvider, authRouterProvider, experimentsSchemaProvider));
        }

        /**
         * Each view model getter below builds a fresh instance per call, passing values already
         * taken from the providers. Argument order must match the constructor's parameters, as
         * many of them share the same types.
         */
        @Override
        public ExternalAuthViewModel getExternalAuthViewModel()
        {
            return ExternalAuthViewModelFactory.newInstance(loginControllerProvider.get(), environmentUrlsProvider.get(), authFlagsProvider.get(), experimentsSchemaProvider.get(), eventProvider2.get());
        }

        @Override
        public AccountChooserViewModel getAccountChooserViewModel()
        {
            return new AccountChooserViewModel(environmentUrlsProvider.get(), authFlagsProvider.get(), eventProvider2.get());
        }

        @Override
        public TurboAuthViewModel getTurboAuthViewModel()
        {
            // Besides process values it reads the plain config field and the auth-scoped
            // configuration and router; LiteRegistrationViewModel takes a similar subset without
            // the login controller and router.
            return new TurboAuthViewModel(environmentUrlsProvider.get(), loginControllerProvider.get(), experimentsSchemaProvider.get(), authRouterProvider.get(), apiConfig2Provider.get(), clientCredentialsProvider.get(), config, authConfigurationProvider.get(), eventProvider2.get());
        }

        @Override
        public SuggestViewModel getSuggestViewModel()
        {
            return SuggestViewModelFactory.newInstance(loginControllerProvider.get(), environmentUrlsProvider.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public AccountsViewModel getAccountsViewModel()
        {
            // The only auth view model here that takes options, account storage, account store and
            // auth manager; it receives the ExperimentsReporter instead of the EventReporter.
            return AccountsViewModelFactory.newInstance(config, authOptionsProvider.get(), accountStorageProvider.get(), accountStoreProvider.get(), authManagerProvider.get(), eventReporterProvider2.get());
        }

        /**
         * Returns the same memoized router instance that every view model of this flow receives.
         */
        @Override
        public AuthRouter getAuthRouter()
        {
            return authRouterProvider.get();
        }

        @Override
        public SocialRegUsernameViewModel getSocialRegUsernameViewModel()
        {
            return new SocialRegUsernameViewModel(environmentUrlsProvider.get(), socialRegRouterProvider.get(), apiConfig2Provider.get(), eventProvider2.get());
        }

        @Override
        public ChooseLoginViewModel getChooseLoginViewModel()
        {
            return new ChooseLoginViewModel(environmentUrlsProvider.get(), apiConfig2Provider.get(), socialRegRouterProvider.get(), eventReporterProvider2.get(), eventProvider2.get(), authRouterProvider.get());
        }

        @Override
        public SocialRegFinishViewModel getSocialRegFinishViewModel()
        {
            return new SocialRegFinishViewModel(environmentUrlsProvider.get(), socialRegRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public LinkConfirmViewModel getLinkConfirmViewModel()
        {
            return new LinkConfirmViewModel(environmentUrlsProvider.get(), loginControllerProvider.get(), linkHelperProvider.get(), apiConfig2Provider.get(), eventProvider2.get());
        }

        @Override
        public ReloginViewModel getReloginViewModel()
        {
            return new ReloginViewModel(loginControllerProvider.get(), eventReporterProvider2.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public PhoneViewModel getPhoneViewModel()
        {
            // Takes no dependencies from either scope.
            return PhoneViewModelFactory.newInstance();
        }

        @Override
        public SocialRegPhoneViewModel getSocialRegPhoneViewModel()
        {
            return new SocialRegPhoneViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), socialRegRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public AuthFlags getAuthFlags()
        {
            return authFlagsProvider.get();
        }

        @Override
        public RegistrationViewModel getRegistrationViewModel()
        {
            return new RegistrationViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), authRouterProvider.get(), authFlagsProvider.get(), eventProvider2.get(), apiConfig2Provider.get());
        }

        @Override
        public LinkWaitViewModel getLinkWaitViewModel()
        {
            return new LinkWaitViewModel(environmentUrlsProvider.get(), loginControllerProvider.get(), linkHelperProvider.get(), apiConfig2Provider.get(), eventProvider2.get());
        }

        @Override
        public IdentifierViewModel getIdentifierViewModel()
        {
            return new IdentifierViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), authRouterProvider.get(), authFlagsProvider.get(), experimentsSchemaProvider.get(), eventProvider2.get());
        }

        @Override
        public LinkSentViewModel getLinkSentViewModel()
        {
            return new LinkSentViewModel(loginControllerProvider.get(), linkHelperProvider.get(), eventProvider2.get());
        }

        @Override
        public SocialRegSmsViewModel getSocialRegSmsViewModel()
        {
            return SocialRegSmsViewModelFactory.newInstance(environmentUrlsProvider.get(), loginControllerProvider.get(), socialRegRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public LiteAccountViewModel getLiteAccountViewModel()
        {
            // The only auth view model here that takes ApiConfig (apiConfigProvider) rather than
            // ApplicationDetails, plus the plain application context.
            return new LiteAccountViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), apiConfigProvider.get(), linkHelperProvider.get(), authRouterProvider.get(), appContext, eventProvider2.get());
        }

        @Override
        public LiteRegistrationViewModel getLiteRegistrationViewModel()
        {
            return new LiteRegistrationViewModel(environmentUrlsProvider.get(), apiConfig2Provider.get(), clientCredentialsProvider.get(), config, authConfigurationProvider.get(), eventProvider2.get());
        }

        @Override
        public UsernameSuggestViewModel getUsernameSuggestViewModel()
        {
            return new UsernameSuggestViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), authRouterProvider.get(), apiConfig2Provider.get(), eventProvider2.get());
        }

        @Override
        public ConfirmViewModel getConfirmViewModel()
        {
            // Same six dependencies as other router-based view models, but in the order router,
            // event reporter, login controller, flags, environment URLs, application details.
            return new ConfirmViewModel(authRouterProvider.get(), eventProvider2.get(), loginControllerProvider.get(), authFlagsProvider.get(), environmentUrlsProvider.get(), apiConfig2Provider.get());
        }

        @Override
        public LiteLoginViewModel getLiteLoginViewModel()
        {
            // LiteLogin, PhoneNumber and Restore view models take the same eleven values in the
            // same order, so a change to one list is likely needed in the other two.
            return new LiteLoginViewModel(loginControllerProvider.get(), eventReporterProvider2.get(), environmentUrlsProvider.get(), experimentsSchemaProvider.get(), apiConfig2Provider.get(), clientCredentialsProvider.get(), config, eventProvider2.get(), authRouterProvider.get(), authFlagsProvider.get(), authConfigurationProvider.get());
        }

        @Override
        public StartViewModel getStartViewModel()
        {
            return new StartViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), experimentsSchemaProvider.get(), eventProvider2.get(), authFlagsProvider.get());
        }

        @Override
        public TotpViewModel getTotpViewModel()
        {
            return new TotpViewModel(authRouterProvider.get(), loginControllerProvider.get(), eventProvider2.get());
        }

        @Override
        public AccountListViewModel getAccountListViewModel()
        {
            // AccountList and AccountRemove view models take the AccountsNotifier from
            // tokenProvider2, together with the flow router and event reporter.
            return AccountListViewModelFactory.newInstance(tokenProvider2.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public PhoneNumberViewModel getPhoneNumberViewModel()
        {
            return new PhoneNumberViewModel(loginControllerProvider.get(), eventReporterProvider2.get(), environmentUrlsProvider.get(), experimentsSchemaProvider.get(), apiConfig2Provider.get(), clientCredentialsProvider.get(), config, eventProvider2.get(), authRouterProvider.get(), authFlagsProvider.get(), authConfigurationProvider.get());
        }

        @Override
        public UsernameViewModel getUsernameViewModel()
        {
            return UsernameViewModelFactory.newInstance(loginControllerProvider.get(), eventReporterProvider2.get(), environmentUrlsProvider.get(), authRouterProvider.get(), authFlagsProvider.get(), eventProvider2.get(), apiConfig2Provider.get());
        }

        @Override
        public SocialRegStartViewModel getSocialRegStartViewModel()
        {
            return new SocialRegStartViewModel(loginControllerProvider.get(), environmentUrlsProvider.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public PasswordViewModel getPasswordViewModel()
        {
            return new PasswordViewModel(loginControllerProvider.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public LinkSendViewModel getLinkSendViewModel()
        {
            return new LinkSendViewModel(loginControllerProvider.get(), linkHelperProvider.get(), eventProvider2.get());
        }

        @Override
        public SocialRegRouter getSocialRegRouter()
        {
            return socialRegRouterProvider.get();
        }

        @Override
        public RestoreViewModel getRestoreViewModel()
        {
            return new RestoreViewModel(loginControllerProvider.get(), eventReporterProvider2.get(), environmentUrlsProvider.get(), experimentsSchemaProvider.get(), apiConfig2Provider.get(), clientCredentialsProvider.get(), config, eventProvider2.get(), authRouterProvider.get(), authFlagsProvider.get(), authConfigurationProvider.get());
        }

        @Override
        public SocialRegPasswordViewModel getSocialRegPasswordViewModel()
        {
            return new SocialRegPasswordViewModel(environmentUrlsProvider.get(), apiConfig2Provider.get(), socialRegRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public AccountRemoveViewModel getAccountRemoveViewModel()
        {
            return AccountRemoveViewModelFactory.newInstance(tokenProvider2.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public FinishViewModel getFinishViewModel()
        {
            return FinishViewModelFactory.newInstance(loginControllerProvider.get(), eventReporterProvider2.get(), authRouterProvider.get(), eventProvider2.get());
        }

        @Override
        public CaptchaViewModel getCaptchaViewModel()
        {
            // The only auth view model here that takes the bitmap cache.
            return CaptchaViewModelFactory.newInstance(loginControllerProvider.get(), eventReporterProvider2.get(), cacheProvider.get(), authRouterProvider.get(), authConfigurationProvider.get(), eventProvider2.get());
        }

        @Override
        public SmsViewModel getSmsViewModel()
        {
            return new SmsViewModel(environmentUrlsProvider.get(), loginControllerProvider.get(), authRouterProvider.get(), apiConfig2Provider.get(), eventProvider2.get());
        }

        @Override
        public BindComponent createBindComponent(BindModule bindModule)
        {
            // Each call starts a new bind scope nested in this auth flow, so its stateful reporter
            // is not shared with other bind components.
            return new BindComponentImpl(bindModule);
        }

        /**
         * Reaches three levels of bindings: the bind module's params, the auth-scoped
         * configuration, and process-wide account context and AuthorizationHelper.
         */
        private final class BindComponentImpl
                implements BindComponent
        {
            /**
             * Not wrapped in DoubleCheck; its one consumer is the memoized StatefulReporter
             * provider.
             */
            public ProvideBindParamsFactory bindParamsFactory;
            public Provider<StatefulReporter> statefulReporterProvider;
            public final BindModule bindModule;

            public BindComponentImpl(BindModule bindModule)
            {
                // The module is stored before initialize reads it; a null module throws
                // NullPointerException.
                this.bindModule = Preconditions.checkNotNull(bindModule);
                initialize();
            }

            private void initialize()
            {
                bindParamsFactory = ProvideBindParamsFactory.create(bindModule);
                // The reporter joins the process account context with the bind params and is
                // memoized for this bind scope.
                statefulReporterProvider = DoubleCheck.provider(StatefulReporterFactory.create(accountContextProvider, bindParamsFactory));
            }

            @Override
            public BindViewModel getBindViewModel()
            {
                // settingsProviderAlias holds the AuthorizationHelper created in
                // initLateProviders; the bind-scoped reporter and the auth-scoped configuration
                // complete the arguments.
                return new BindViewModel(settingsProviderAlias.get(), statefulReporterProvider.get(), authConfigurationProvider.get());
            }
        }
    }

    /**
     * Gathers the inputs of PassportComponent. The three modules are optional and defaulted in
     * build, while context, reporter and config must be set first.
     */
    private static final class Builder
            implements PassportProcessComponent.Builder
    {
        /**
         * Nothing in this class sets it, so build installs a new CoreModule.
         */
        public CoreModule coreModule;
        public BackendModule backendModule;
        public AppModule appModule;
        public Context context;
        public IReporterInternal reporter;
        public Config config;

        public Builder()
        {
        }

        /**
         * Defaults the modules first, then checks context, reporter and config in that order. The
         * first missing one throws IllegalStateException naming its class; with only context set,
         * the message names IReporterInternal. Each call builds a separate graph with its own
         * memoized instances.
         */
        @Override
        public PassportProcessComponent build()
        {
            if (coreModule == null) {
                coreModule = new CoreModule();
            }
            if (backendModule == null) {
                backendModule = new BackendModule();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (context == null) {
                throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            }
            if (reporter == null) {
                throw new IllegalStateException(IReporterInternal.class.getCanonicalName() + " must be set");
            }
            if (config == null) {
                throw new IllegalStateException(Config.class.getCanonicalName() + " must be set");
            }
            return new PassportComponent(this);
        }

        @Override
        public Builder context(Context context)
        {
            // A null argument throws NullPointerException here rather than waiting for build; the
            // setters below behave the same way.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder reporter(IReporterInternal reporter)
        {
            this.reporter = Preconditions.checkNotNull(reporter);
            return this;
        }

        @Override
        public Builder config(Config config)
        {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public Builder backendModule(BackendModule backendModule)
        {
            // Replaces the default module that build would create otherwise; appModule works the
            // same way.
            this.backendModule = Preconditions.checkNotNull(backendModule);
            return this;
        }

        @Override
        public Builder appModule(AppModule appModule)
        {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
