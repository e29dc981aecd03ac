/*
 * Dagger module that wires the passport backend for five environments: production, RC, testing,
 * team production and team testing. For each one it adds an AuthApi and a PassportUrlBuilder to
 * Integer-keyed multibinding maps, and provideBackendRegistry rekeys both maps by Environment into
 * one EnvironmentUrls. All AuthApi instances share the singleton OkHttpClient, ApiClient and
 * RequestHelper, and each gets its credentials from resolveCredentials, which prefers the Config's
 * credentials and otherwise uses a built-in pair. Production and testing read their request base
 * URL from a named String map, while RC and both team environments pass fixed mobile proxy URLs.
 */
package com.yandex.passport.di.factories;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.yandex.passport.api.PassportSocial;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.ClientCredentials;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.analytics.AccountContext;
import com.yandex.passport.internal.analytics.AnalyticsHelper;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.network.ApiClient;
import com.yandex.passport.internal.network.backend.AuthApi;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.internal.network.backend.PassportUrlBuilder;
import com.yandex.passport.api.cache.ApiRequestFactory;
import com.yandex.passport.api.cache.BitmapCache;
import com.yandex.passport.internal.smartlock.GooglePlayAuthenticator;
import com.yandex.passport.internal.smartlock.NullAuthenticator;
import com.yandex.passport.ui.SmartLockHelper;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntKey;
import dagger.multibindings.IntoMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class BackendModule {

    /**
     * Used as the OAuth URL argument for both team environments, which have no OAuth format in
     * this module.
     */
    public static final String EMPTY_URL = "";
    /**
     * Built-in credential pairs, two strings per environment, used by resolveCredentials only when
     * Config returns null for that environment.
     */
    public static final String PRODUCTION_KEY_1 = "ixnjS4SWsp6DD8fshySJ/ClWdh38gE/8EyyCvNaD+qEPmlANxFG2IvCpi9PDzl/E";
    public static final String PRODUCTION_KEY_2 = "iU22SNiVvsrSCJG7hy2Or80ApPky0d92/7+fYSB60nZjmc18fduySNaiLpXlwdwk";
    public static final String TEST_KEY_1 = "30iwH9LBts7aWsa+h3jW+Pw2Nhffr9+OKE6kZUd3myxUewFcIBLQ/nPv9h9McIAP";
    public static final String TEST_KEY_2 = "3xG+HNSdvpjXXMe4h3/W+5IuRDGIssyuQYxU9exB1baFb1Y+JYPq4PI56ipR46e8";
    public static final String TEAM_KEY_1 = "0Bq1GdKTvs3bW5K4hyTZqKLDqiRQCxIOYPkslQWQTF+xkOoYmSo2leSvphu6RUu7";
    public static final String TEAM_KEY_2 = "jUy+StjEtZ7aCsfuhymO+zwotxbOaHjQps9n68SHQf/9qsHcz/t0nEVCGsXb5FCX";
    public static final String TEAM_TEST_KEY_1 = "jR7jHtedspuBDcWwhyzXr+A3fH9NCkmIYIZDJhzdjkmVJOK45TpuMjtfPn/sK7Rj";
    public static final String TEAM_TEST_KEY_2 = "iU/iStTH5JjVXca5hyXZrRCSbGY5saNhDO+KLyv3DFmc3Lp/dhXLbW+/NPRoElOo";

    /**
     * All three values are in seconds, because provideOkHttpClient passes them with
     * TimeUnit.SECONDS.
     */
    public static final int CONNECT_TIMEOUT = 30;
    public static final int READ_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;
    /**
     * Qualifier for the Integer-keyed map of backend base URLs. In this module only production
     * (key 1) and testing (key 3) add entries to it.
     */
    public static final String BACKEND_URLS_NAME = "backend_urls";

    public static final String PROD_MOBILE_PROXY_HOST = "mobileproxy.passport.yandex.net";
    public static final String RC_MOBILE_PROXY_HOST = "mobileproxy-rc.passport.yandex.net";
    public static final String TEST_MOBILE_PROXY_HOST = "mobileproxy-test.passport.yandex.net";
    public static final String YATEAM_MOBILE_PROXY_HOST = "mobileproxy-yateam.passport.yandex.net";
    public static final String YATEAM_TEST_MOBILE_PROXY_HOST = "mobileproxy-yateam-test.passport.yandex.net";

    public static final String HTTPS_SCHEME = "https://";

    /**
     * Full https base URLs of the proxy hosts. RC and both team environments pass these straight
     * to ApiRequestFactory, and production falls back to PROD_MOBILE_PROXY_URL when Config gives
     * no host.
     */
    public static final String PROD_MOBILE_PROXY_URL = HTTPS_SCHEME + PROD_MOBILE_PROXY_HOST;
    public static final String RC_MOBILE_PROXY_URL = HTTPS_SCHEME + RC_MOBILE_PROXY_HOST;
    public static final String TEST_MOBILE_PROXY_URL = HTTPS_SCHEME + TEST_MOBILE_PROXY_HOST;
    public static final String YATEAM_MOBILE_PROXY_URL = HTTPS_SCHEME + YATEAM_MOBILE_PROXY_HOST;
    public static final String YATEAM_TEST_MOBILE_PROXY_URL = HTTPS_SCHEME + YATEAM_TEST_MOBILE_PROXY_HOST;

    /**
     * The three public formats keep a String.format-style %s placeholder for whoever formats them,
     * while the two team hosts are complete fixed strings.
     */
    public static final String PROD_PASSPORT_HOST_FORMAT = "passport.yandex.%s";
    public static final String TEST_PASSPORT_HOST_FORMAT = "passport-test.yandex.%s";
    public static final String RC_PASSPORT_HOST_FORMAT = "passport-rc.yandex.%s";
    public static final String YATEAM_PASSPORT_HOST = "passport.yandex-team.ru";
    public static final String YATEAM_TEST_PASSPORT_HOST = "passport-test.yandex-team.ru";

    public static final String PROD_PASSPORT_URL_FORMAT = HTTPS_SCHEME + PROD_PASSPORT_HOST_FORMAT;
    public static final String TEST_PASSPORT_URL_FORMAT = HTTPS_SCHEME + TEST_PASSPORT_HOST_FORMAT;
    public static final String RC_PASSPORT_URL_FORMAT = HTTPS_SCHEME + RC_PASSPORT_HOST_FORMAT;
    public static final String YATEAM_PASSPORT_URL = HTTPS_SCHEME + YATEAM_PASSPORT_HOST;
    public static final String YATEAM_TEST_PASSPORT_URL = HTTPS_SCHEME + YATEAM_TEST_PASSPORT_HOST;

    /**
     * Only production and testing have their own social format: the RC builder reuses
     * PROD_SOCIAL_URL_FORMAT, and both team social URLs are empty strings.
     */
    public static final String PROD_SOCIAL_URL_FORMAT = HTTPS_SCHEME + "social.yandex.%s";
    public static final String TEST_SOCIAL_URL_FORMAT = HTTPS_SCHEME + "social-test.yandex.%s";
    public static final String YATEAM_SOCIAL_URL = "";
    public static final String YATEAM_TEST_SOCIAL_URL = "";

    /**
     * Each OAuth format puts its single argument right after the yx prefix in the host name.
     */
    public static final String PROD_OAUTH_URL_FORMAT = HTTPS_SCHEME + "yx%s.oauth.yandex.ru";
    public static final String TEST_OAUTH_URL_FORMAT = HTTPS_SCHEME + "yx%s.oauth-test.yandex.ru";
    public static final String RC_OAUTH_URL_FORMAT = HTTPS_SCHEME + "yx%s.oauth-rc.yandex.ru";

    // Multibinding keys, matching the ids resolved by Environment.from
    private static final int PROD_INTEGER_INDEX = 1;
    /**
     * Dagger rejects two contributions with the same key into one map, so each index must stay
     * distinct within the AuthApi, PassportUrlBuilder and URL maps.
     */
    private static final int YATEAM_INTEGER_INDEX = 2;
    private static final int TEST_INTEGER_INDEX = 3;
    private static final int YATEAM_TEST_INTEGER_INDEX = 4;
    private static final int RC_INTEGER_INDEX = 5;

    // Passport host (or host format) to the environment it belongs to
    public static final Map<String, Environment> BACKEND_ENVIRONMENTS = new HashMap<>();
    static {
        // The keys are the raw strings, so the three public entries still contain %s. A lookup
        // must pass the unformatted format string, not a host with its suffix already filled in.
        BACKEND_ENVIRONMENTS.put(PROD_PASSPORT_HOST_FORMAT, Environment.PRODUCTION);
        BACKEND_ENVIRONMENTS.put(TEST_PASSPORT_HOST_FORMAT, Environment.TESTING);
        BACKEND_ENVIRONMENTS.put(RC_PASSPORT_HOST_FORMAT, Environment.RC);
        BACKEND_ENVIRONMENTS.put(YATEAM_PASSPORT_HOST, Environment.TEAM_PRODUCTION);
        BACKEND_ENVIRONMENTS.put(YATEAM_TEST_PASSPORT_HOST, Environment.TEAM_TESTING);
    }

    @Provides
    @Singleton
    public EnvironmentUrls provideBackendRegistry(
            Map<Integer, AuthApi> clients,
            Map<Integer, PassportUrlBuilder> configs) {

        // Both maps end up keyed by the same Environment values, so EnvironmentUrls can pair each
        // client with its URL builder.
        Map<Environment, AuthApi> mapClient = new ArrayMap<>();
        Map<Environment, PassportUrlBuilder> mapConfig = new ArrayMap<>();
        for (Map.Entry<Integer, AuthApi> entry : clients.entrySet()) {
            mapClient.put(Environment.from(entry.getKey()), entry.getValue());
        }
        for (Map.Entry<Integer, PassportUrlBuilder> entry : configs.entrySet()) {
            mapConfig.put(Environment.from(entry.getKey()), entry.getValue());
        }

        return new EnvironmentUrls(mapClient, mapConfig);
    }

    /**
     * Singleton, so every AuthApi built below receives this same ApiClient.
     */
    @Provides
    @Singleton
    public ApiClient provideApiRepository(AccountContext context, ApiConfig config) {
        return new ApiClient(context, config);
    }

    @Provides
    @Singleton
    public RequestHelper provideRequestHelper(AccountContext context) {
        return new RequestHelper(context);
    }

    @Provides
    @Named(BACKEND_URLS_NAME)
    @IntKey(PROD_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public String provideBackendUrl(Config config) {
        if(!TextUtils.isEmpty(config.getBackendHost())) {
            return HTTPS_SCHEME + config.getBackendHost();
        }
        return PROD_MOBILE_PROXY_URL;
    }

    /**
     * Testing always gets the fixed test proxy URL, and Config is not consulted.
     */
    @Provides
    @Named(BACKEND_URLS_NAME)
    @IntKey(TEST_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public String provideTestBackendUrl() {
        return TEST_MOBILE_PROXY_URL;
    }

    /**
     * Reads key 1 of the backend URL map, so this client is where a Config backend host takes
     * effect. The request factory and credentials are specific to production, while the HTTP
     * client, ApiClient, RequestHelper, analytics and ApiConfig2 objects are shared with the other
     * environments.
     */
    @Provides
    @IntKey(PROD_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public AuthApi provideProdClient(
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper requestHelper,
            @Named(BACKEND_URLS_NAME) Map<Integer, String> backendUrls,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            ApiConfig2 authConfig,
            Config config) {

        return new AuthApi(
                client,
                new ApiRequestFactory(backendUrls.get(PROD_INTEGER_INDEX), analyticsHelper),
                resolveCredentials(config, Environment.PRODUCTION),
                apiClient,
                requestHelper,
                analyticsHelper,
                authConfig);
    }

    /**
     * Pairs the production passport, social and OAuth formats with the production credentials.
     */
    @Provides
    @IntKey(PROD_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public PassportUrlBuilder provideProdConfig(
            ApiConfig2 authConfig,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            Config config) {

        return new PassportUrlBuilder(
                PROD_PASSPORT_URL_FORMAT,
                PROD_SOCIAL_URL_FORMAT,
                resolveCredentials(config, Environment.PRODUCTION),
                PROD_OAUTH_URL_FORMAT,
                authConfig,
                analyticsHelper);
    }

    /**
     * Unlike production and testing, RC skips the backend URL map and uses RC_MOBILE_PROXY_URL
     * directly, so a Config backend host does not change it.
     */
    @Provides
    @IntKey(RC_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public AuthApi provideRcClient(
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper requestHelper,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            ApiConfig2 authConfig,
            Config config) {

        return new AuthApi(
                client,
                new ApiRequestFactory(RC_MOBILE_PROXY_URL, analyticsHelper),
                resolveCredentials(config, Environment.RC),
                apiClient,
                requestHelper,
                analyticsHelper,
                authConfig);
    }

    @Provides
    @IntKey(RC_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public PassportUrlBuilder provideRcConfig(
            ApiConfig2 authConfig,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            Config config) {

        // RC has its own passport and OAuth formats but the production social format.
        return new PassportUrlBuilder(
                RC_PASSPORT_URL_FORMAT,
                PROD_SOCIAL_URL_FORMAT,
                resolveCredentials(config, Environment.RC),
                RC_OAUTH_URL_FORMAT,
                authConfig,
                analyticsHelper);
    }

    /**
     * Reads key 3 of the backend URL map, which provideTestBackendUrl fills with the fixed test
     * proxy URL.
     */
    @Provides
    @IntKey(TEST_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public AuthApi provideTestClient(
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper requestHelper,
            @Named(BACKEND_URLS_NAME) Map<Integer, String> backendUrls,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            ApiConfig2 authConfig,
            Config config) {

        return new AuthApi(
                client,
                new ApiRequestFactory(backendUrls.get(TEST_INTEGER_INDEX), analyticsHelper),
                resolveCredentials(config, Environment.TESTING),
                apiClient,
                requestHelper,
                analyticsHelper,
                authConfig);
    }

    @Provides
    @IntKey(TEST_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public PassportUrlBuilder provideTestConfig(
            ApiConfig2 authConfig,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            Config config) {

        return new PassportUrlBuilder(
                TEST_PASSPORT_URL_FORMAT,
                TEST_SOCIAL_URL_FORMAT,
                resolveCredentials(config, Environment.TESTING),
                TEST_OAUTH_URL_FORMAT,
                authConfig,
                analyticsHelper);
    }

    /**
     * Uses the fixed team proxy URL and the team production credentials, with no Config URL
     * override.
     */
    @Provides
    @IntKey(YATEAM_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public AuthApi provideYateamClient(
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper requestHelper,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            ApiConfig2 authConfig,
            Config config) {

        return new AuthApi(
                client,
                new ApiRequestFactory(YATEAM_MOBILE_PROXY_URL, analyticsHelper),
                resolveCredentials(config, Environment.TEAM_PRODUCTION),
                apiClient,
                requestHelper,
                analyticsHelper,
                authConfig);
    }

    @Provides
    @IntKey(YATEAM_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public PassportUrlBuilder provideYateamConfig(
            ApiConfig2 authConfig,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            Config config) {

        // Team builders receive complete URLs rather than formats, and receive EMPTY_URL in the
        // OAuth slot.
        return new PassportUrlBuilder(
                YATEAM_PASSPORT_URL,
                YATEAM_SOCIAL_URL,
                resolveCredentials(config, Environment.TEAM_PRODUCTION),
                EMPTY_URL,
                authConfig,
                analyticsHelper);
    }

    /**
     * Same wiring as the team production client, but with the team test proxy URL and team testing
     * credentials.
     */
    @Provides
    @IntKey(YATEAM_TEST_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public AuthApi provideYateamTestClient(
            OkHttpClient client,
            ApiClient apiClient,
            RequestHelper requestHelper,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            ApiConfig2 authConfig,
            Config config) {

        return new AuthApi(
                client,
                new ApiRequestFactory(YATEAM_TEST_MOBILE_PROXY_URL, analyticsHelper),
                resolveCredentials(config, Environment.TEAM_TESTING),
                apiClient,
                requestHelper,
                analyticsHelper,
                authConfig);
    }

    @Provides
    @IntKey(YATEAM_TEST_INTEGER_INDEX)
    @Singleton
    @IntoMap
    public PassportUrlBuilder provideYateamTestConfig(
            ApiConfig2 authConfig,
            com.yandex.passport.analytics.ClientCredentials analyticsHelper,
            Config config) {

        return new PassportUrlBuilder(
                YATEAM_TEST_PASSPORT_URL,
                YATEAM_TEST_SOCIAL_URL,
                resolveCredentials(config, Environment.TEAM_TESTING),
                EMPTY_URL,
                authConfig,
                analyticsHelper);
    }

    /**
     * Starts from the builder Config supplies, so settings already on it are kept, then sets all
     * three timeouts to 30 seconds, replacing any timeouts set there.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Config config) {
        OkHttpClient.Builder builder = config.getOkHttpClientBuilder();
        return builder
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The availability check runs once, when this singleton is first requested.
     * GooglePlayAuthenticator is chosen if Play services are reported available, and
     * NullAuthenticator otherwise.
     */
    @Provides
    @Singleton
    public SmartLockHelper provideSocialAuthenticator(EventReporter reporter, Context context) {
        if (PassportSocial.isGooglePlayServicesAvailable(context)) {
            return new GooglePlayAuthenticator(reporter);
        } else {
            return new NullAuthenticator();
        }
    }

    /**
     * Uses the shared OkHttpClient, so bitmap requests get the same 30 second timeouts as API
     * calls.
     */
    @Provides
    @Singleton
    public BitmapCache provideHttpService(OkHttpClient client) {
        return new BitmapCache(client);
    }

    // Credentials from the config take precedence over the built-in ones
    private ClientCredentials resolveCredentials(Config config, Environment environment) {
        // A non-null value from Config is used for any environment, including one that none of the
        // branches below handles.
        ClientCredentials credentials = config.getCredentials(environment);
        if (credentials != null) {
            return credentials;
        }

        // Fallback pairs chosen by comparing identity against each of the five environments in
        // turn.
        if (environment == Environment.PRODUCTION) {
            return ClientCredentials.Companion.create(PRODUCTION_KEY_1, PRODUCTION_KEY_2);
        } else if (environment == Environment.TESTING) {
            return ClientCredentials.Companion.create(TEST_KEY_1, TEST_KEY_2);
        } else if (environment == Environment.RC) {
            return ClientCredentials.Companion.create(PRODUCTION_KEY_1, PRODUCTION_KEY_2);//RC uses the production credentials
        } else if (environment == Environment.TEAM_PRODUCTION) { 
            return ClientCredentials.Companion.create(TEAM_KEY_1, TEAM_KEY_2);
        } else if (environment == Environment.TEAM_TESTING) { 
            return ClientCredentials.Companion.create(TEAM_TEST_KEY_1, TEAM_TEST_KEY_2);
        }
        // Reached only when Config returned null and the environment matches none of the five
        // branches.
        throw new IllegalArgumentException("Unknown environment " + environment);
    }
}
