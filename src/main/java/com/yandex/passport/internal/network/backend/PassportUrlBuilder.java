/*
 * Builds Passport web, broker, magic-link and token-exchange URLs by putting a top-level domain
 * into a format string and then adding path segments and query parameters through android.net.Uri.
 * The domain is picked from TLD_BY_LANGUAGE, with "com" as the fallback. Most web URLs take it
 * from the language of clientContext's locale, broker URLs from its UI language string, and
 * session and magic-link URLs from an explicit argument. The language is read again on every call,
 * so a change of locale shows up in the next URL. Some social URLs add device_id only when
 * deviceIdProvider returns one. buildTokenRequestBody produces form-encoded bytes, not a URL.
 */
package com.yandex.passport.internal.network.backend;

import android.net.Uri;
import android.text.TextUtils;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.ClientCredentials;
import com.yandex.passport.internal.analytics.DeviceIdProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PassportUrlBuilder {

    // Language code -> top-level domain of the Yandex host for that language
    public static final Map<String, String> TLD_BY_LANGUAGE = new HashMap<>();
    static {
        // Keys are matched by exact string equality against a language code, so a value such as
        // "ru-RU" or "RU" finds no entry and falls back to DEFAULT_TLD. Several languages share a
        // domain: "hy", "ka" and "ru" all give "ru".
        TLD_BY_LANGUAGE.put("be", "by");
        TLD_BY_LANGUAGE.put("tr", "com.tr");
        TLD_BY_LANGUAGE.put("kk", "kz");
        TLD_BY_LANGUAGE.put("et", "ee");
        TLD_BY_LANGUAGE.put("hy", "ru");
        TLD_BY_LANGUAGE.put("ka", "ru");
        TLD_BY_LANGUAGE.put("ru", "ru");
        TLD_BY_LANGUAGE.put("uk", "ua");
        TLD_BY_LANGUAGE.put("pl", "pl");
        TLD_BY_LANGUAGE.put("fi", "fi");
        TLD_BY_LANGUAGE.put("lv", "lv");
        TLD_BY_LANGUAGE.put("lt", "lt");
    }

    /**
     * Fallback used by both getTldForLocale and getBrokerBaseUrl when a language has no entry in
     * the table.
     */
    public static final String DEFAULT_TLD = "com";

    public static final String HOST_URL_FORMAT = "https://yandex.%s";

    /**
     * Format with a slot for the top-level domain; it is filled by formatBaseUrl, which serves
     * getBaseUrl and buildSessionUri.
     */
    public final String baseUrlFormat;

    /**
     * Filled by getBrokerBaseUrl; it is the base for every broker2 URL.
     */
    public final String brokerUrlFormat;

    public final ClientCredentials clientCredentials;

    /**
     * Filled by formatBrokerUrl and used only by buildMagicLinkUrl.
     */
    public final String magicLinkUrlFormat;

    /**
     * Supplies the locale, the UI language and the package name that several builders read on each
     * call.
     */
    public final ApiConfig2 clientContext;

    public final DeviceIdProvider deviceIdProvider;

    public PassportUrlBuilder(String baseUrlFormat,
                              String brokerUrlFormat,
                              ClientCredentials clientCredentials,
                              String magicLinkUrlFormat,
                              ApiConfig2 clientContext,
                              DeviceIdProvider deviceIdProvider) {
        this.baseUrlFormat = baseUrlFormat;
        this.brokerUrlFormat = brokerUrlFormat;
        this.clientCredentials = clientCredentials;
        this.magicLinkUrlFormat = magicLinkUrlFormat;
        this.clientContext = clientContext;
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * Recomputed on every call, so each URL follows the current locale; for example, "tr" becomes
     * "com.tr".
     */
    private String getBaseUrl() {
        return formatBaseUrl(getTldForLocale(clientContext.getLocale()));
    }

    /**
     * Keys the table on the UI language string rather than a Locale, with the same fallback; "be"
     * gives "by" and an unknown code gives "com".
     */
    private String getBrokerBaseUrl() {
        String languageCode = clientContext.getUiLanguage();
        String tld = TLD_BY_LANGUAGE.get(languageCode);
        if (tld == null) {
            tld = DEFAULT_TLD;
        }
        return String.format(Locale.US, brokerUrlFormat, tld);
    }

    /**
     * appendEncodedPath inserts "auth" as it is, while the query values are percent-encoded by the
     * builder.
     */
    public String buildAuthUrl(String trackerId, String retpath) {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth")
                .appendQueryParameter("track_id", trackerId)
                .appendQueryParameter("retpath", retpath)
                .toString();
    }

    /**
     * Uses the tld given by the caller instead of the locale, so the session host can differ from
     * the one getBaseUrl would pick.
     */
    public Uri buildSessionUri(String trackId, String tld) {
        return Uri.parse(formatBaseUrl(tld)).buildUpon()
                .appendEncodedPath("auth/session")
                .appendQueryParameter("track_id", trackId)
                .build();
    }

    /**
     * Takes a complete base URL and skips every format string.
     */
    public Uri buildSessionUriFromBase(String trackId, String base) {
        return Uri.parse(base).buildUpon()
                .appendEncodedPath("auth/session")
                .appendQueryParameter("track_id", trackId)
                .build();
    }

    public String buildAuthUrlWithBackpath(String retpath, String backpath) {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth")
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("backpath", backpath)
                .toString();
    }

    public String buildProfileUrl() {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("profile")
                .toString();
    }

    /**
     * retpath is dereferenced, so a null value throws a NullPointerException. login is left out
     * when it is null or empty.
     */
    public String buildRestorationUrl(String login, String applicationId, Uri retpath) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("restoration")
                .appendQueryParameter("gps_package_name", applicationId)
                .appendQueryParameter("retpath", retpath.toString());

        if (!TextUtils.isEmpty(login)) {
            builder.appendQueryParameter("login", login);
        }

        return builder.toString();
    }

    /**
     * device_id is appended last and only when the provider returns a non-null value.
     */
    public String buildNativeSocialStartUrl(String provider,
                                            String consumer,
                                            String retpath,
                                            String application) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth/social/native_start")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("application", application)
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch");
        String deviceId = deviceIdProvider.getDeviceId();
        if (deviceId != null) {
            builder.appendQueryParameter("device_id", deviceId);
        }
        return builder.toString();
    }

    /**
     * Same endpoint as buildSocialStartPkceUrl, but with no code challenge and no device_id.
     */
    public String buildSocialStartUrl(String provider, String consumer, Uri retpath) {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth/social/start")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retpath.toString())
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("passthrough_errors", "UserDeniedError")
                .toString();
    }

    /**
     * The close-webview page on the current locale's host; buildPasswordUrl uses it as its
     * retpath.
     */
    public Uri buildCloseWebviewUri() {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("closewebview")
                .build();
    }

    // The return URL of the web pages (the close-webview page), under the names callers use.

    public Uri getReturnUri() {
        return buildCloseWebviewUri();
    }

    public Uri getReturnUrl() {
        return buildCloseWebviewUri();
    }

    private String formatBaseUrl(String tld) {
        return String.format(Locale.US, baseUrlFormat, tld);
    }

    /**
     * code_challenge_method is fixed at S256, so codeChallenge must be computed with that method.
     * device_id is added only when the provider returns one.
     */
    public String buildSocialStartPkceUrl(String provider,
                                          String consumer,
                                          String retpath,
                                          String codeChallenge) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth/social/start")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("passthrough_errors", "UserDeniedError");

        String deviceId = deviceIdProvider.getDeviceId();
        if (deviceId != null) {
            builder.appendQueryParameter("device_id", deviceId);
        }

        return builder.toString();
    }

    /**
     * extras are appended after the fixed parameters, in the map's iteration order. A key that
     * repeats a fixed name adds a second parameter rather than replacing the first. A null map
     * adds nothing.
     */
    public String buildBrokerStartUrl(String provider,
                                      String consumer,
                                      Uri retpath,
                                      String scope,
                                      Map<String, String> extras) {
        Uri.Builder builder = Uri.parse(getBrokerBaseUrl()).buildUpon()
                .appendEncodedPath("broker2/start")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retpath.toString())
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("scope", scope)
                .appendQueryParameter("passthrough_errors", "UserDeniedError");
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                builder.appendQueryParameter(extra.getKey(), extra.getValue());
            }
        }
        return builder.toString();
    }

    public String getYandexHostUrl() {
        String tld = getTldForLocale(clientContext.getLocale());
        return Uri.parse(String.format(HOST_URL_FORMAT, tld)).toString();
    }

    private String formatBrokerUrl(String tld) {
        return String.format(Locale.US, magicLinkUrlFormat, tld);
    }

    /**
     * Binding variant of the broker start URL: bind=1 and yandex_token come first, followed by the
     * PKCE pair with S256.
     */
    public String buildBrokerPkceStartUrl(String provider,
                                          String consumer,
                                          String retpath,
                                          String yandexToken,
                                          String codeChallenge) {
        return Uri.parse(getBrokerBaseUrl()).buildUpon()
                .appendEncodedPath("broker2/start")
                .appendQueryParameter("bind", "1")
                .appendQueryParameter("yandex_token", yandexToken)
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("passthrough_errors", "UserDeniedError")
                .toString();
    }

    /**
     * getEncodedQuery gives the percent-encoded form
     * "provider_token=…&client_id=…&client_secret=…" without a leading "?". Because that text is
     * ASCII, getBytes' default charset does not change the resulting bytes.
     */
    public byte[] buildTokenRequestBody(String providerToken) {
        return new Uri.Builder()
                .appendQueryParameter("provider_token", providerToken)
                .appendQueryParameter("client_id", clientCredentials.getEncryptedId())
                .appendQueryParameter("client_secret", clientCredentials.getEncryptedSecret())
                .build()
                .getEncodedQuery()
                .getBytes();
    }

    /**
     * The token goes out as yandex_auth_code, and only when it is non-null. The PKCE method is
     * fixed at S256.
     */
    public String buildAuthzInAppUrl(String consumer,
                                     String retpath,
                                     String application,
                                     String challenge,
                                     String yandexToken) {
        Uri.Builder builder = Uri.parse(getBrokerBaseUrl()).buildUpon()
                .appendEncodedPath("broker2/authz_in_app/start")
                .appendQueryParameter("application_name", application)
                .appendQueryParameter("code_challenge", challenge)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("passthrough_errors", "UserDeniedError")
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch");
        if (yandexToken != null) {
            builder.appendQueryParameter("yandex_auth_code", yandexToken);
        }
        return builder.toString();
    }

    /**
     * retpath points back to the close-webview page on the same locale-derived host.
     */
    public String buildPasswordUrl() {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("profile/password")
                .appendQueryParameter("retpath", buildCloseWebviewUri().toString())
                .toString();
    }

    public String buildPostRegistrationUrl(String trackId) {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("passport")
                .appendQueryParameter("mode", "postregistration")
                .appendQueryParameter("track_id", trackId)
                .toString();
    }

    /**
     * retpath is dereferenced, so it must be non-null. Every other value is added as an encoded
     * query parameter.
     */
    public String buildBindByTokenUrl(String consumer,
                                      String application,
                                      Uri retpath,
                                      String provider,
                                      String providerToken,
                                      String token) {
        return Uri.parse(getBrokerBaseUrl()).buildUpon()
                .appendEncodedPath("broker2/bind_by_token")
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("application", application)
                .appendQueryParameter("retpath", retpath.toString())
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("provider_token", providerToken)
                .appendQueryParameter("token", token)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("passthrough_errors", "UserDeniedError")
                .toString();
    }

    public String buildBrokerBindUrl(String provider,
                                     String consumer,
                                     String retpath,
                                     String yandexToken) {
        return Uri.parse(getBrokerBaseUrl()).buildUpon()
                .appendEncodedPath("broker2/start")
                .appendQueryParameter("bind", "1")
                .appendQueryParameter("yandex_token", yandexToken)
                .appendQueryParameter("consumer", consumer)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("place", "query")
                .appendQueryParameter("display", "touch")
                .appendQueryParameter("passthrough_errors", "UserDeniedError")
                .toString();
    }

    /**
     * A null locale throws a NullPointerException. For example, "uk" gives "ua", while "de", which
     * has no entry, gives "com".
     */
    public String getTldForLocale(Locale locale) {
        String languageCode = locale.getLanguage();
        String tld = TLD_BY_LANGUAGE.get(languageCode);
        if (tld == null) {
            tld = DEFAULT_TLD;
        }
        return tld;
    }

    /**
     * appendPath encodes each segment, so a "/" inside magicLinkUrl is escaped and stays within
     * one segment. The host domain comes from the tld argument, not from the locale.
     */
    public String buildMagicLinkUrl(String tld, String magicLinkUrl, String uuid) {
        return Uri.parse(formatBrokerUrl(tld)).buildUpon()
                .appendPath("magic-link")
                .appendPath(magicLinkUrl)
                .appendPath("finish")
                .appendQueryParameter("language", clientContext.getUiLanguage())
                .appendQueryParameter("D", uuid)
                .toString();
    }

    /**
     * sourceapp carries clientContext's package name, and lite=1 is always added.
     */
    public String buildProfileLiteUrl() {
        return Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("profile")
                .appendQueryParameter("lite", "1")
                .appendQueryParameter("sourceapp", clientContext.getPackageName())
                .toString();
    }

    /**
     * skip=1 is added only when skip is true; otherwise the parameter is absent.
     */
    public String buildSmartTvUrl(String retpath, boolean skip) {
        Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon()
                .appendEncodedPath("auth/smarttv")
                .appendQueryParameter("retpath", retpath)
                .appendQueryParameter("app_id", clientContext.getPackageName());

        if (skip) {
            builder.appendQueryParameter("skip", "1");
        }
        return builder.toString();
    }
}
