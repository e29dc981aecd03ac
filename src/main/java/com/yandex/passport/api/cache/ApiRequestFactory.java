/*
 * Builds OkHttp Request objects for the account service's HTTP endpoints. It never sends anything:
 * each method only sets a path, headers, query and form parameters against the configured host.
 * Most methods start from newBaseBuilder and chain RequestBuilder calls. They then either call a
 * build method themselves or pass the builder and two final key-value pairs to
 * FormRequests.addParamsAndBuild, which returns the finished Request. A few pass a lambda to
 * Requests.post or Requests.get through buildRequest or buildRequestWithDeviceId, and device_id is
 * added inside that lambda. The host and the ClientCredentials source are the only state; the
 * device id is asked of ClientCredentials each time a request is assembled rather than stored.
 */
package com.yandex.passport.api.cache;

import com.yandex.passport.analytics.ClientCredentials;
import com.yandex.passport.internal.common.Callback;
import com.yandex.passport.delivery.CodeDeliveryMethod;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.network.FormBuilder;
import com.yandex.passport.network.ParamsBuilder;
import com.yandex.passport.network.RequestBuilder;
import com.yandex.passport.network.Requests;

import common.request.form.ext.FormRequests;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Methods keep nothing between calls beyond the two final fields, so one instance can produce any
 * number of independent requests.
 */
public class ApiRequestFactory {

    /**
     * Base URL given to setBaseUrl in newBaseBuilder and to Requests.get and Requests.post, so
     * every request built here targets this host.
     */
    public final String host;
    /**
     * Source of the device_id query parameter; getDeviceId is called again for each request built,
     * not cached in this class.
     */
    public final ClientCredentials deviceIdProvider;

    /**
     * Neither argument is checked here; a null deviceIdProvider surfaces later as a
     * NullPointerException when the first request is built.
     */
    public ApiRequestFactory(String host, ClientCredentials deviceIdProvider) {
        this.host = host;
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * Exchanges a session id for a token at /1/token with grant_type sessionid, putting the
     * session id itself in the form body. getTokenBySessionIdWithCookie below reaches the same
     * path and grant but carries the session in a Cookie header instead.
     */
    @Deprecated
    public Request getTokenBySessionId(String clientId, String clientSecret, String sessionId,
                                       String host, Map<String, String> headers) {
        // The headers map goes in through addQueryParams, so its entries travel as URL query
        // parameters next to device_id, not as HTTP headers; the same holds in every method here
        // that calls addQueryParams with it.
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/token")
                .addQueryParams(headers)
                .addFormParam("grant_type", "sessionid")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret);
        // The session id and the host are the final pair, handed to the helper that also builds
        // the request.
        return FormRequests.addParamsAndBuild(builder, "sessionid", sessionId, "host", host);
    }

    /**
     * Same /1/token sessionid grant as the deprecated method, but no sessionid form field is sent:
     * the caller's raw cookie string is set as the Cookie header, and client_secret moves into the
     * helper's final pair.
     */
    public Request getTokenBySessionIdWithCookie(String clientId, String clientSecret, String cookie,
                                                 String host, Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .addHeader("Cookie", cookie)
                .setPath("/1/token")
                .addQueryParams(headers)
                .addFormParam("grant_type", "sessionid")
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "host", host);
    }

    /**
     * Token exchange using grant_type x-token, with the token sent as access_token alongside the
     * client credentials.
     */
    public Request getTokenByXToken(String token, String clientId, String clientSecret,
                                           String paymentAuthRetPath, String paymentAuthContextId,
                                           Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/token")
                .addQueryParams(headers)
                .addFormParam("grant_type", "x-token")
                .addFormParam("access_token", token)
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret);
        // The two payment_auth fields go last, after the grant and credential fields.
        return FormRequests.addParamsAndBuild(builder, "payment_auth_retpath", paymentAuthRetPath,
                "payment_auth_context_id", paymentAuthContextId);
    }

    /**
     * Takes no map of extra parameters, so device_id from newBaseBuilder is the only query
     * parameter on this request.
     */
    public Request prepareXToken(String uid, String retpath) {
        return newBaseBuilder()
                .setPath("/1/bundle/auth/x_token/prepare/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + uid)
                .addFormParam("track_id", retpath)
                .build();
    }

    /**
     * The login argument is sent in the email form field, and both credentials go in the form
     * rather than in a header.
     */
    public Request externalAuthByPassword(String clientId, String clientSecret, String login, String password,
                                          Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/external_auth_by_password")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("password", password)
                .addFormParam("email", login)
                .addQueryParams(headers)
                .build();
    }

    /**
     * IMAP and SMTP settings are sent as separate form fields, with ports passed through as
     * strings without parsing. Each ssl flag becomes "yes" or "no"; for example imapSsl true and
     * smtpSsl false give imap_ssl=yes and smtp_ssl=no.
     */
    public Request externalAuthByPasswordEx(String clientId, String clientSecret, Map<String, String> headers,
                                            String email, String imapLogin,
                                            String imapPassword, String imapHost, String imapPort, boolean imapSsl,
                                            String smtpLogin, String smtpPassword, String smtpHost, String smtpPort,
                                            boolean smtpSsl) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/external_auth_by_password_ex")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addQueryParams(headers)
                .addFormParam("imap_login", imapLogin)
                .addFormParam("imap_password", imapPassword)
                .addFormParam("imap_host", imapHost)
                .addFormParam("imap_port", imapPort)
                .addFormParam("imap_ssl", imapSsl ? "yes" : "no")
                .addFormParam("smtp_login", smtpLogin)
                .addFormParam("smtp_password", smtpPassword)
                .addFormParam("smtp_host", smtpHost)
                .addFormParam("smtp_port", smtpPort);
        // email is added only here, after smtp_ssl, as part of the helper's final pair.
        return FormRequests.addParamsAndBuild(builder, "smtp_ssl", smtpSsl ? "yes" : "no", "email", email);
    }

    /**
     * Takes a social_task_id in place of user credentials; socialTokenToTaskId in this class
     * builds the request to the /1/social_token_to_task_id/ endpoint.
     */
    public Request externalAuthByOauth(String clientId, String clientSecret, String socialTaskId,
                                       Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/external_auth_by_oauth")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("social_task_id", socialTaskId)
                .addQueryParams(headers)
                .build();
    }

    /**
     * Six form fields plus the query map; no authorization header is set, so only the client
     * credentials in the body identify the caller.
     */
    public Request externalAuthByExternalToken(String clientId, String clientSecret,
                                               String providerToken, String providerClientId, String provider,
                                               String providerClientSecret,
                                               Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/external_auth_by_external_token")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("token", providerToken)
                .addFormParam("provider", provider)
                .addFormParam("application", providerClientId)
                .addFormParam("scope", providerClientSecret)
                .addQueryParams(headers)
                .build();
    }

    /**
     * The token to revoke goes in access_token, with the client credentials in the form and no
     * authorization header.
     */
    public Request revokeToken(String clientId, String clientSecret, String token,
                               Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/revoke_token")
                .addQueryParams(headers)
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "access_token", token);
    }

    /**
     * Forwards the caller's cookie and host in the Ya-Client-Cookie and Ya-Client-Host headers
     * rather than as a Cookie header, with client credentials in the form.
     */
    public Request codeForAm(String clientId, String clientSecret, String cookie, String clientHost) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/auth/oauth/code_for_am/")
                .addHeader("Ya-Client-Cookie", cookie)
                .addHeader("Ya-Client-Host", clientHost);
        return FormRequests.addParamsAndBuild(builder, "client_id", clientId, "client_secret", clientSecret);
    }

    /**
     * Same code_for_am path as codeForAm, but authorised by a standard Authorization header of the
     * form "OAuth <socialToken>" instead of a forwarded cookie and host.
     */
    public Request codeForAmWithAuth(String socialToken, String clientId, String clientSecret) {
        RequestBuilder builder = newBaseBuilder()
                        .setPath("/1/bundle/auth/oauth/code_for_am/")
                        .addHeader("Authorization", "OAuth " + socialToken);
        return FormRequests.addParamsAndBuild(builder, "client_id", clientId, "client_secret", clientSecret);
    }

    /**
     * Both flags become query values through Boolean.toString, so needDisplayNameVariants true and
     * needSocialProfiles false give need_display_name_variants=true and
     * need_social_profiles=false. No form fields are added.
     */
    public Request getAccountInfo(String deviceToken, boolean needDisplayNameVariants,
                                         boolean needSocialProfiles) {
        return newBaseBuilder()
                .setPath("/1/bundle/account/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + deviceToken)
                .addQueryParam("need_display_name_variants", Boolean.toString(needDisplayNameVariants))
                .addQueryParam("need_social_profiles", Boolean.toString(needSocialProfiles))
                .build();
    }

    /**
     * The etag is sent as If-None-Match, making this an HTTP conditional request that the server
     * may answer with 304 when nothing changed. This method uses the Authorization header rather
     * than Ya-Consumer-Authorization, and avatar_size is fixed.
     */
    public Request getShortAccountInfo(String deviceToken, String etag) {
        return newBaseBuilder()
                .setPath("/1/bundle/account/short_info/")
                .addHeader("Authorization", "OAuth " + deviceToken)
                .addHeader("If-None-Match", etag)
                .addQueryParam("avatar_size", "islands-300")
                .build();
    }

    /**
     * Authorised with the Bearer scheme rather than OAuth, while the x-token travels in the token
     * form field.
     */
    public Request bindYandexByToken(String accessToken, String xToken, String clientId,
                                     Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bind_yandex_by_token")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addQueryParams(headers);
        return FormRequests.addParamsAndBuild(builder, "token", xToken, "client_id", clientId);
    }

    /**
     * Exchanges a registration track at the forward_by_track exchange path, with client
     * credentials and the track id in the form.
     */
    public Request externalAuthByRegTrackId(String clientId, String clientSecret, String trackId,
                                            Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/auth/forward_by_track/exchange")
                .addQueryParams(headers)
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "track_id", trackId);
    }

    /**
     * One of the two methods built through buildRequestWithDeviceId and Requests.get. The lambda
     * sets only path, header and query, and device_id is added by addDeviceIdAndSend before the
     * lambda runs.
     */
    public Request getYandexLoginInfo(String deviceAccessToken) {
        return buildRequestWithDeviceId(params -> {
            params.setPath("/1/yandex_login/info");
            params.addHeader("Ya-Consumer-Authorization", "OAuth " + deviceAccessToken);
            params.addQueryParam("format", "jwt");
        });
    }

    /**
     * provider is always the literal "ya" here, added as part of the helper's final pair.
     */
    public Request checkProfileExistByToken(String clientId, String clientSecret, String token,
                                                   Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/does_profile_exist_by_token")
                .addHeader("Authorization", "Bearer " + clientId)
                .addQueryParams(headers)
                .addFormParam("token", token);
        return FormRequests.addParamsAndBuild(builder, "client_id", clientSecret, "provider", "ya");
    }

    public Request suggestLogin(String trackId, String language, String firstName,
                                String lastName, String masterAccount) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/suggest/login/")
                .addFormParam("track_id", trackId)
                .addFormParam("login", language)
                .addFormParam("language", firstName);
        return FormRequests.addParamsAndBuild(builder, "firstname", lastName, "lastname", masterAccount);
    }

    public Request bindPhoneSubmit(String accessToken, String firstName, String lastName,
                                           String language, String trackId, String phoneNumber) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/2/bundle/phone/bind_simple_or_confirm_bound/submit/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken)
                .addFormParam("number", firstName)
                .addFormParam("display_language", lastName)
                .addFormParam("country", language);
        return FormRequests.addParamsAndBuild(builder, "track_id", trackId, "gps_package_name", phoneNumber);
    }

    public Request commitBindPhone(String accessToken, String trackId, String masterAccount) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/2/bundle/phone/bind_simple_or_confirm_bound/commit/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken);
        return FormRequests.addParamsAndBuild(builder, "track_id", trackId, "code", masterAccount);
    }

    /**
     * isPectoral picks the path. true gives /1/bundle/phone/confirm_tracked_secure/commit/ and
     * false gives /1/bundle/phone/confirm/commit/. The form fields are the same either way, as in
     * confirmPhoneSubmit.
     */
    public Request confirmPhoneCommit(String trackId, String secureCode, boolean isPectoral) {
        RequestBuilder builder = newBaseBuilder()
                .setPath(isPectoral ? "/1/bundle/phone/confirm_tracked_secure/commit/"
                        : "/1/bundle/phone/confirm/commit/");
        return FormRequests.addParamsAndBuild(builder, "track_id", trackId, "code", secureCode);
    }

    /**
     * Starts a mobile auth flow carrying two credential pairs, one for the x-token client and one
     * for the regular client. Both flags use Boolean.toString, so isPhoneNumber false sends
     * is_phone_number=false.
     */
    public Request startMobile(String xTokenClientId, String xTokenClientSecret,
                               String clientId, String clientSecret,
                               String login, boolean legacyModernize, boolean isPhoneNumber,
                               Map<String, String> headers, String displayLanguage, String paymentRetPath) {
        return newBaseBuilder()
                .setPath("/2/bundle/mobile/start/")
                .addFormParam("login", login)
                .addFormParam("force_register", Boolean.toString(legacyModernize))
                .addFormParam("is_phone_number", Boolean.toString(isPhoneNumber))
                .addFormParam("x_token_client_id", xTokenClientId)
                .addFormParam("x_token_client_secret", xTokenClientSecret)
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("display_language", displayLanguage)
                .addFormParam("payment_auth_retpath", paymentRetPath)
                .addQueryParams(headers)
                .build();
    }

    /**
     * Built through buildRequest, so Requests.post receives the lambda and addDeviceIdAndSendForm
     * adds device_id before these form fields are set. eula_accepted is fixed to "true".
     */
    public Request registerNeophonish(String trackId, String displayLanguage, String country) {
        return buildRequest(params -> {
            params.setPath("/1/bundle/mobile/register/neophonish");
            params.addFormParam("track_id", trackId);
            params.addFormParam("firstname", displayLanguage);
            params.addFormParam("lastname", country);
            params.addFormParam("eula_accepted", "true");
        });
    }

    /**
     * Also goes through buildRequest, so device_id comes from the wrapper lambda rather than from
     * newBaseBuilder.
     */
    public Request restoreAfterLogin(String token, String trackId, String country, String firstName) {
        return buildRequest(params -> {
            params.setPath("/1/bundle/mobile/auth/after_login_restore/");
            params.addFormParam("track_id", trackId);
            params.addFormParam("uid", token);
            params.addFormParam("firstname", country);
            params.addFormParam("lastname", firstName);
        });
    }

    /**
     * allow_neophonish is fixed to "true" and sent as part of the helper's final pair.
     */
    public Request restoreLogin(String trackId, String firstName, String lastName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/restore_login/")
                .addFormParam("track_id", trackId)
                .addFormParam("firstname", firstName);
        return FormRequests.addParamsAndBuild(builder, "lastname", lastName, "allow_neophonish", "true");
    }

    /**
     * Sends only the track and the login to validate; no authorization header is set.
     */
    public Request validateLogin(String trackId, String login) {
        RequestBuilder builder = newBaseBuilder().setPath("/1/bundle/validate/login/");
        return FormRequests.addParamsAndBuild(builder, "track_id", trackId, "login", login);
    }

    public Request registerLite(String trackId, String clientId, String clientSecret, String login) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/register/lite/")
                .addFormParam("track_id", trackId)
                .addFormParam("eula_accepted", "true")
                .addFormParam("password", clientId);
        return FormRequests.addParamsAndBuild(builder, "firstname", clientSecret, "lastname", login);
    }

    /**
     * eula_accepted is sent as "1" here, whereas registerLite, registerNeophonish and commitLite
     * send "true".
     */
    public Request register(String trackId, String clientId, String clientSecret,
                            String clientAccounts, String deviceToken) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/register/")
                .addFormParam("track_id", trackId)
                .addFormParam("login", clientId)
                .addFormParam("password", clientSecret)
                .addFormParam("firstname", clientAccounts);
        return FormRequests.addParamsAndBuild(builder, "lastname", deviceToken, "eula_accepted", "1");
    }

    public Request registerPhonished(String trackId) {
        return newBaseBuilder()
                .setPath("/1/bundle/mobile/register/phonish")
                .addFormParam("track_id", trackId)
                .build();
    }

    public Request requestSmsCode(String trackId) {
        return newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/sms_code/")
                .addFormParam("track_id", trackId)
                .build();
    }

    public Request submitRfcOtp(String track_id, String rfc_otp, String captchaAnswer) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/rfc_otp/")
                .addFormParam("track_id", track_id);
        return FormRequests.addParamsAndBuild(builder, "rfc_otp", rfc_otp, "captcha_answer", captchaAnswer);
    }

    /**
     * Builds a multipart request rather than a plain form. The bytes become a part named file with
     * filename avatar.jpg and a type fixed to image/jpeg regardless of the bytes' actual format;
     * default=true is also set.
     */
    public Request changeAvatar(String accessToken, byte[] avatarBytes) {
        return newBaseBuilder()
                .setPath("/2/change_avatar/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken)
                .addFormParam("default", "true")
                .buildMultipart("file", "avatar.jpg", MediaType.parse("image/jpeg"), avatarBytes);
    }

    /**
     * validate_for_call is fixed to "true" and travels with the phone number in the final pair.
     */
    public Request validatePhoneNumber(String trackId, String phoneNumber) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/validate/phone_number/")
                .addFormParam("track_id", trackId);
        return FormRequests.addParamsAndBuild(builder, "phone_number", phoneNumber, "validate_for_call", "true");
    }

    /**
     * isPectoral chooses between the confirm_tracked_secure/submit/ and plain confirm/submit/
     * paths, matching confirmPhoneCommit. The delivery method is sent by its toString, so a null
     * codeDeliveryMethod throws NullPointerException before any request exists.
     */
    public Request confirmPhoneSubmit(String trackId, String firstName, String lastName,
                                      String displayLanguage, String country,
                                      CodeDeliveryMethod codeDeliveryMethod, boolean isPectoral) {
        return newBaseBuilder()
                .setPath(isPectoral ? "/1/bundle/phone/confirm_tracked_secure/submit/"
                                : "/1/bundle/phone/confirm/submit/")
                .addFormParam("track_id", trackId)
                .addFormParam("number", firstName)
                .addFormParam("display_language", lastName)
                .addFormParam("country", displayLanguage)
                .addFormParam("gps_package_name", country)
                .addFormParam("confirm_method", codeDeliveryMethod.toString())
                .build();
    }

    /**
     * language is used twice, as the Ya-Client-Accept-Language header and as the display_language
     * form field. validation_method is fixed to phone.
     */
    public Request commitSocialWithLogin(String token, String trackId, String language, String login,
                                         String password, String firstName, String lastName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/complete/commit_social_with_login/")
                .addHeader("Ya-Client-Accept-Language", language)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParam("track_id", trackId)
                .addFormParam("display_language", language)
                .addFormParam("login", login)
                .addFormParam("password", password)
                .addFormParam("firstname", firstName);
        return FormRequests.addParamsAndBuild(builder, "lastname", lastName, "validation_method", "phone");
    }

    /**
     * Goes through buildRequest and Requests.post. can_handle_neophonish=true is sent on every
     * call, together with the accept-language and OAuth headers.
     */
    public Request completeSubmit(String token, String language) {
        return buildRequest(params -> {
            params.setPath("/1/bundle/complete/submit/");
            params.addHeader("Ya-Client-Accept-Language", language);
            params.addHeader("Ya-Consumer-Authorization", "OAuth " + token);
            params.addFormParam("can_handle_neophonish", "true");
        });
    }

    public Request commitNeophonish(String accessToken, String secure,
                                    String clientId, String clientSecret, String clientName,
                                    String clientLicenceUrl, String clientLicenceAgreementUrl) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/complete/commit_neophonish/")
                .addHeader("Ya-Client-Accept-Language", clientId)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken)
                .addFormParam("track_id", secure)
                .addFormParam("display_language", clientId)
                .addFormParam("login", clientSecret)
                .addFormParam("password", clientName);
        return FormRequests.addParamsAndBuild(builder, "firstname", clientLicenceUrl, "lastname",
                clientLicenceAgreementUrl);
    }

    /**
     * Same shape as commitSocialWithLogin but without a login field, posting to commit_social
     * instead.
     */
    public Request commitSocial(String token, String trackId, String language,
                                String password, String firstName, String lastName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/complete/commit_social/")
                .addHeader("Ya-Client-Accept-Language", language)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParam("track_id", trackId)
                .addFormParam("display_language", language)
                .addFormParam("password", password)
                .addFormParam("firstname", firstName);
        return FormRequests.addParamsAndBuild(builder, "lastname", lastName, "validation_method", "phone");
    }

    /**
     * Unlike the other commit methods, lastname is added in the chain, and the final pair is two
     * fixed values, validation_method=phone and eula_accepted=true.
     */
    public Request commitLite(String token, String trackId, String language, String login,
                              String password, String firstName, String lastName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/complete/commit_lite/")
                .addHeader("Ya-Client-Accept-Language", language)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParam("track_id", trackId)
                .addFormParam("display_language", language)
                .addFormParam("login", login)
                .addFormParam("password", password)
                .addFormParam("firstname", firstName)
                .addFormParam("lastname", lastName);
        return FormRequests.addParamsAndBuild(builder, "validation_method", "phone", "eula_accepted", "true");
    }

    /**
     * Needs only the track id; the account list is identified by the track, not by a token.
     */
    public Request getAccountSuggestions(String trackId) {
        return newBaseBuilder()
                .setPath("/1/suggest/accounts/")
                .addFormParam("track_id", trackId)
                .build();
    }

    public Request suggestCountry(String trackId) {
        return newBaseBuilder()
                .setPath("/1/suggest/country/")
                .addFormParam("track_id", trackId)
                .build();
    }

    /**
     * countryCode fills both the Ya-Client-Accept-Language header and the language query
     * parameter. track_id travels in the query string here rather than in the form.
     */
    public Request suggestLanguage(String trackId, String countryCode) {
        return newBaseBuilder()
                .setPath("/1/bundle/suggest/mobile_language/")
                .addHeader("Ya-Client-Accept-Language", countryCode)
                .addQueryParam("language", countryCode)
                .addQueryParam("track_id", trackId)
                .build();
    }

    /**
     * type is fixed to x-token; the two caller values go last through the helper.
     */
    public Request getXToken(String token, String targetUrl, String userAgent) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/auth/x_token/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParam("type", "x-token");
        return FormRequests.addParamsAndBuild(builder, "retpath", targetUrl, "yandexuid", userAgent);
    }

    /**
     * Only the device token value is sent in the form, and the headers map goes to the query
     * string.
     */
    public Request subscribePush(String uid, String deviceTokenValue, Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/bundle/push/subscribe/")
                .addQueryParams(headers)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + uid)
                .addFormParam("device_token", deviceTokenValue)
                .build();
    }

    /**
     * Finishes with buildDelete instead of build, the only method in this class that does.
     */
    public Request unsubscribePush(String uid, String deviceTokenHash, Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/bundle/push/unsubscribe/")
                .addQueryParams(headers)
                .addHeader("Ya-Consumer-Authorization", "OAuth " + uid)
                .addFormParam("uid", deviceTokenHash)
                .buildDelete();
    }

    /**
     * The map's entries are added as form fields with addFormParams, between track_type and
     * scenario, unlike the methods that put their map in the query string.
     */
    public Request trackEvent(String source, String action, Map<String, String> displayLanguage) {
        return newBaseBuilder()
                .setPath("/1/track/")
                .addFormParam("track_type", source)
                .addFormParams(displayLanguage)
                .addFormParam("scenario", action)
                .build();
    }

    /**
     * This map is also added as form fields rather than query parameters, after the OAuth header.
     */
    public Request trackInit(String token, Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/bundle/track/init/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParams(headers)
                .build();
    }

    public Request submitAuthPassword(String trackId, String language, String firstName, String lastName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/password/")
                .addFormParam("track_id", trackId)
                .addFormParam("password", language);
        return FormRequests.addParamsAndBuild(builder, "captcha_answer", firstName, "password_source", lastName);
    }

    /**
     * Exchanges an auth code using client credentials alone; neither a track id nor an
     * authorization header is sent.
     */
    public Request authByAuthCode(String clientId, String clientSecret, String code) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/auth_code/")
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "code", code);
    }

    /**
     * step and code are the final pair, sent after the track id, to the credentials endpoint.
     */
    public Request authByTrackCredentials(String trackId, String step, String code) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/credentials/")
                .addFormParam("track_id", trackId);
        return FormRequests.addParamsAndBuild(builder, "step", step, "code", code);
    }

    public Request authByPhone(String trackId, String uid, String code) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/phone/")
                .addFormParam("track_id", trackId);
        return FormRequests.addParamsAndBuild(builder, "uid", uid, "code", code);
    }

    public Request authByExternalCode(String clientId, String clientSecret, String trackId, String email,
                                      String state, String code, String additional) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/external_code/")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("track_id", trackId)
                .addFormParam("email", email)
                .addFormParam("state", state);
        return FormRequests.addParamsAndBuild(builder, "code", code, "additional", additional);
    }

    public Request authBySocialCode(String clientId, String clientSecret, String providerClientId,
                                    String providerClientSecret, String clientToken, String providerToken) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/social_code/")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("provider_client_id", providerClientId)
                .addFormParam("provider_client_secret", providerClientSecret);
        return FormRequests.addParamsAndBuild(builder, "client_token", clientToken, "provider_token", providerToken);
    }

    public Request authByDeviceCode(String clientId, String clientSecret, String code, String login,
                                    String password, String captchaAnswer) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/device_code/")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret)
                .addFormParam("code", code)
                .addFormParam("login", login);
        return FormRequests.addParamsAndBuild(builder, "password", password, "captcha_answer", captchaAnswer);
    }

    /**
     * Signs in by uid with client credentials, with the headers map in the query string.
     */
    public Request authByUid(String clientId, String clientSecret, String uid, Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/uid/")
                .addQueryParams(headers)
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "uid", uid);
    }

    public Request magicLinkStatus(String trackId) {
        return newBaseBuilder()
                .setPath("/1/bundle/mobile/magic_link/status/")
                .addFormParam("track_id", trackId)
                .build();
    }

    public Request commitMagicLinkMultiStep(String token, String trackId, String apiKey,
                                            String phoneNumber, Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/bundle/auth/password/multi_step/magic_link/commit/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addQueryParams(headers)
                .addFormParam("track_id", trackId);
        return FormRequests.addParamsAndBuild(builder, "language", apiKey, "secret", phoneNumber);
    }

    /**
     * authorizeDeviceSubmit and deviceAuthorizeCommit build identical requests except for the
     * submit versus commit path.
     */
    public Request authorizeDeviceSubmit(String accessToken, String countryCode, String language,
                                         String challenge) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/device/authorize/submit/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken)
                .addFormParam("code", countryCode);
        return FormRequests.addParamsAndBuild(builder, "client_id", language, "language", challenge);
    }

    public Request deviceAuthorizeCommit(String accessToken, String countryCode, String language,
                                         String challenge) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/device/authorize/commit/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken)
                .addFormParam("code", countryCode);
        return FormRequests.addParamsAndBuild(builder, "client_id", language, "language", challenge);
    }

    public Request invalidateMagicLink(String token, String trackId, Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/bundle/auth/password/multi_step/magic_link/invalidate/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addQueryParams(headers)
                .addFormParam("track_id", trackId)
                .build();
    }

    /**
     * strictBinding becomes client_bound "yes" or "no", so false gives client_bound=no. The
     * deviceId argument is sent as device_name and has no effect on the device_id query parameter.
     */
    public Request getDeviceCode(String clientId, String deviceId, boolean strictBinding) {
        return newBaseBuilder()
                .setPath("/1/device/code/")
                .addFormParam("client_id", clientId)
                .addFormParam("device_name", deviceId)
                .addFormParam("client_bound", strictBinding ? "yes" : "no")
                .build();
    }

    /**
     * Uses grant_type device_code at /1/token, alongside the sessionid, x-token and
     * authorization_code grants built by other methods here.
     */
    public Request getTokenByDeviceCode(String clientId, String clientSecret, String code,
                                        Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/token")
                .addQueryParams(headers)
                .addFormParam("grant_type", "device_code")
                .addFormParam("client_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "client_secret", clientSecret, "code", code);
    }

    public Request requestMagicLink(String trackId) {
        return newBaseBuilder()
                .setPath("/1/bundle/mobile/auth/magic_link/")
                .addFormParam("track_id", trackId)
                .build();
    }

    public Request sendMagicLink(String track_id, String action) {
        RequestBuilder builder = newBaseBuilder().setPath("/1/bundle/mobile/magic_link/send/");
        return FormRequests.addParamsAndBuild(builder, "track_id", track_id, "retpath", action);
    }

    public Request socialTokenToTaskId(String token, String providerToken, String clientId,
                                       String clientSecret, String provider, String androidPackageName) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/social_token_to_task_id/")
                .addFormParam("provider_token", token)
                .addFormParam("scope", providerToken)
                .addFormParam("provider_client_id", clientId)
                .addFormParam("provider", clientSecret);
        return FormRequests.addParamsAndBuild(builder, "app_id", provider, "request_id", androidPackageName);
    }

    public Request entrustToAccount(String clientId, String clientSecret, String taskId) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/authz_in_app/entrust_to_account/")
                .addFormParam("task_id", clientId);
        return FormRequests.addParamsAndBuild(builder, "code_verifier", clientSecret, "token", taskId);
    }

    /**
     * The second method built through buildRequestWithDeviceId and Requests.get; the values go in
     * the header and query, and no form fields are set.
     */
    public Request getAnonymizedUserInfo(String type, String locale, String consumer) {
        return buildRequestWithDeviceId(params -> {
            params.setPath("/1/user_info/anonymized");
            params.addHeader("Ya-Consumer-Authorization", "OAuth " + type);
            params.addQueryParam("client_id", locale);
            params.addQueryParam("redirect_uri", consumer);
        });
    }

    /**
     * Authorization-code grant that includes code_verifier, the PKCE form of the exchange. Both
     * the code and the verifier go in the form body after the client credentials.
     */
    public Request exchangeCodeForToken(String clientId, String clientSecret, String authzCode, String codeVerifier,
                                        Map<String, String> headers) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/1/token")
                .addQueryParams(headers)
                .addFormParam("grant_type", "authorization_code")
                .addFormParam("client_id", clientId)
                .addFormParam("client_secret", clientSecret);
        return FormRequests.addParamsAndBuild(builder, "code", authzCode, "code_verifier", codeVerifier);
    }

    /**
     * Goes through buildRequest and Requests.post. The list is added with a single
     * addFormParamList call under requested_scopes, and the map goes through addParams, leaving
     * its placement to FormBuilder.
     */
    public Request authorizeSubmit(String accessToken, String tokenName, List<String> deviceToken,
                                   String displayLanguage, String token, String clientId,
                                   String deviceTokenParam, String deviceId, Map<String, String> headers) {
        return buildRequest(params -> {
            params.setPath("/3/authorize/submit");
            params.addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken);
            params.addFormParam("client_id", tokenName);
            params.addFormParam("language", displayLanguage);
            params.addFormParam("response_type", token);
            params.addFormParam("fingerprint", clientId);
            params.addFormParam("app_id", deviceTokenParam);
            params.addFormParamList("requested_scopes", deviceToken);
            params.addFormParam("redirect_uri", deviceId);
            params.addParams(headers);
        });
    }

    public Request authorizeCommit(String accessToken, String token, String olKey) {
        RequestBuilder builder = newBaseBuilder()
                .setPath("/2/authorize/commit")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + accessToken);
        return FormRequests.addParamsAndBuild(builder, "request_id", token, "payment_auth_retpath", olKey);
    }

    /**
     * device_id is set twice: newBaseBuilder adds the value from deviceIdProvider, and the
     * caller's deviceId is added again as a query parameter. Whether both are kept depends on
     * RequestBuilder.
     */
    public Request getExperiments(String deviceId, String testIds, Map<String, String> headers) {
        return newBaseBuilder()
                .setPath("/1/bundle/experiments/by_device_id/")
                .addQueryParam("device_id", deviceId)
                .addQueryParam("test_ids", testIds)
                .addQueryParams(headers)
                .build();
    }

    /**
     * The profile's fields come from AccountStatus.toFormParams and are added before track_id; a
     * null profile throws NullPointerException here.
     */
    public Request updatePersonProfile(String trackId, String token, AccountStatus profile) {
        return newBaseBuilder()
                .setPath("/1/bundle/account/person/")
                .addHeader("Ya-Consumer-Authorization", "OAuth " + token)
                .addFormParams(profile.toFormParams())
                .addFormParam("track_id", trackId)
                .build();
    }

    /**
     * Wraps the caller's FormBuilder lambda for Requests.post. The inner lambda routes through
     * addDeviceIdAndSendForm, so callers of buildRequest never add device_id themselves.
     */
    private Request buildRequest(Callback<? super FormBuilder> onPostCreated) {
        return Requests.post(this.host, params -> {
            return addDeviceIdAndSendForm(onPostCreated, params);
        });
    }

    /**
     * Starting point of most methods. It creates a fresh RequestBuilder on every call, so no
     * builder is shared between requests, and sets the host as base URL with device_id added
     * before anything the caller chains.
     */
    private RequestBuilder newBaseBuilder() {
        return new RequestBuilder()
                .setBaseUrl(this.host)
                .addQueryParam("device_id", this.deviceIdProvider.getDeviceId());
    }

    /**
     * Adds device_id before invoking the caller's lambda, so the caller's path and fields are
     * applied to a builder that already carries it.
     */
    private Unit addDeviceIdAndSendForm(Callback supplier, FormBuilder params) {
        params.addQueryParam("device_id", this.deviceIdProvider.getDeviceId());
        supplier.invoke(params);
        return null;
    }

    /**
     * Counterpart of addDeviceIdAndSendForm for the ParamsBuilder that Requests.get supplies.
     */
    private Unit addDeviceIdAndSend(Callback supplier, ParamsBuilder params) {
        params.addQueryParam("device_id", this.deviceIdProvider.getDeviceId());
        supplier.invoke(params);
        return null;
    }

    private void addDeviceId(ParamsBuilder params) {
        params.addQueryParam("device_id", this.deviceIdProvider.getDeviceId());
    }

    /**
     * Requests.get counterpart of buildRequest, used by getYandexLoginInfo and
     * getAnonymizedUserInfo.
     */
    private Request buildRequestWithDeviceId(Callback<? super ParamsBuilder> onPostCreated) {
        return Requests.get(this.host, params -> {
            return addDeviceIdAndSend(onPostCreated, params);
        });
    }
}
