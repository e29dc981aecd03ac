/*
 * The account library's dependency graph in its own process, as its callers see it: the getters
 * they call, and the builder that takes the instances the graph is built around. Its
 * implementation is DaggerPassportProcessComponent; DaggerWrapper holds the one instance.
 */
package com.yandex.passport.di;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.domik.di.DomikModule;
import com.yandex.passport.domik.di.LoginComponent;
import com.yandex.passport.account.refresh.AccountStorage;
import com.yandex.passport.account.refresh.AccountStore;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.analytics.AuthByTrackReporter;
import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.analytics.StatefulReporter;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.SocialBrowserTracker;
import com.yandex.passport.analytics.SocialEventReporter;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.db.DatabaseHelper;
import com.yandex.passport.experiments.ExperimentsLoader;
import com.yandex.passport.experiments.ExperimentsSchema;
import com.yandex.passport.experiments.ExperimentsStorage;
import com.yandex.passport.experiments.Mapper;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.core.sms.SmsRetrieverHelper;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.core.auth.AccountChangeHelper;
import com.yandex.passport.internal.core.sync.AccountSyncHelper;
import com.yandex.passport.internal.di.LoginController;
import com.yandex.passport.internal.di.Router;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.di.AccountActions;
import com.yandex.passport.a.push.SuspiciousNotifier;
import com.yandex.passport.internal.ui.util.UiController;
import com.yandex.passport.rpc.PassportApiImpl;
import com.yandex.passport.sso.SsoAccountsApi;
import com.yandex.passport.ui.shared.PasswordAnalytics;

public interface PassportProcessComponent {

    /** The provider side of the calls the app makes through the content provider. */
    PassportApiImpl getPassportApi();

    Config getProperties();

    EventReporter getEventReporter();

    AccountContext getAnalyticsTrackerWrapper();

    /** The social sign-in's analytics. */
    SocialEventReporter getSocialReporter();

    /** What happens to the sign-in page SocialBrowserActivity opens in a browser. */
    SocialBrowserTracker getSocialBrowserTracker();

    AccountStorage getAccountsRetriever();

    DatabaseHelper getDatabaseHelper();

    ExperimentsSchema getExperimentsSchema();

    ExperimentsLoader getExperimentsLoader();

    SyncService getSyncService();

    /** What the accounts' sync adapter syncs with. */
    AccountSyncHelper getAccountSyncHelper();

    /** What the provider answers the other SSO applications with. */
    SsoAccountsApi getSsoAccountsApi();

    Router getDeviceAuthorizationHelper();

    StatefulReporter getStatefulReporter();

    BitmapCache getImageLoadingClient();

    AccountStore getAccountStore();

    AccountChangeHelper getAccountChangeHelper();

    AuthByTrackReporter getAuthByTrackReporter();

    LoginController getLoginHelper();

    // The names the sign-in screens call: the same reporters and image cache as above, and the
    // parts their view models are built from.

    StatefulReporter getReporter();

    EventReporter getErrorSender();

    BitmapCache getBitmapCache();

    ApiConfig2 getApiConfig2();

    ClientCredentials getClientCredentials();

    EnvironmentUrls getEnvironmentUrls();

    UiController getUiController();

    PasswordAnalytics getPasswordAnalytics();

    // The names the suspicious sign-in screen calls: the account actions and the push notifier.

    AccountActions getPersonProfileHelper();

    SuspiciousNotifier getNotificationHelper();

    // The names the experiments screen calls: the stored experiments and the app's overrides.

    ExperimentsStorage getExperimentsHolder();

    Mapper getExperimentsOverrides();

    /** The phone screens' phone number hint. */
    SmsRetrieverHelper getAuthTrackerHolder();

    /** The sign-in screens' component, one per DomikActivity, over the module it builds. */
    LoginComponent createLoginComponent(DomikModule domikModule);

    interface Builder {

        Builder context(Context context);

        Builder reporter(IReporterInternal reporter);

        Builder config(Config config);

        PassportProcessComponent build();
    }
}
