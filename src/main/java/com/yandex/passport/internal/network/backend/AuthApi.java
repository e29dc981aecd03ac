/*
 * Wraps each backend call as one blocking method. Every method asks requestFactory for a ready
 * okhttp Request, sends it through the shared OkHttpClient in execute, and hands the Response to a
 * parser. That parser is either a static ApiClient method or the injected responseParser. Many
 * calls attach the app's encrypted client id and secret from clientCredentials and the parameters
 * from analyticsHelper.buildParams(). Calls made for an account unwrap the MasterToken with
 * getValueOrThrow while the request is built, so anything it throws stops the call before execute.
 * All fields are final and set once in the constructor, so nothing is kept between calls.
 */
package com.yandex.passport.internal.network.backend;

import android.net.Uri;

import com.yandex.passport.internal.ApiConfig2;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AuthParams;
import com.yandex.passport.internal.ClientCredentials;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.OfferResult;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.UserInfo2;
import com.yandex.passport.internal.analytics.AnalyticsHelper;
import com.yandex.passport.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.analytics.RequestHelper;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.CodeDeliveryMethod;
import com.yandex.passport.delivery.PhoneNumberValidationResult;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.delivery.TokenResult;
import com.yandex.passport.network.ApiClient;
import com.yandex.passport.network.errors.AuthResult;
import com.yandex.passport.network.errors.ErrorResult;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.internal.network.errors.LoginFlowException;
import com.yandex.passport.network.errors.NetworkException;
import com.yandex.passport.network.errors.PaymentAuthRequired;
import com.yandex.passport.internal.network.errors.RedirectRequiredException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.internal.model.AccountSuggestions;
import com.yandex.passport.internal.model.ClientInfo;
import com.yandex.passport.internal.model.CompletionParams;
import com.yandex.passport.internal.model.ConsentInfo;
import com.yandex.passport.internal.model.LinkageEntry;
import com.yandex.passport.internal.network.model.AccessTokenResult;
import com.yandex.passport.internal.model.LiteDataOptions;
import com.yandex.passport.internal.model.LoginData;
import com.yandex.passport.internal.model.PollingStatus;
import com.yandex.passport.internal.model.ServerResponse;
import com.yandex.passport.internal.model.TrackInfo;
import com.yandex.passport.api.cache.ApiRequestFactory;
import com.yandex.passport.gimap.AuthException;
import com.yandex.passport.internal.ui.util.Preconditions2;
import com.yandex.passport.internal.ui.util.StringUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class AuthApi {

    /**
     * Every request goes through this one client in execute, so its configuration, such as
     * interceptors and timeouts, applies to all calls here.
     */
    public final OkHttpClient okHttpClient;
    public final ApiRequestFactory requestFactory;
    public final ClientCredentials clientCredentials;
    /**
     * Typed ApiClient despite the name: instance parsers are called on this field, while the other
     * parsers are called statically on ApiClient.
     */
    public final ApiClient responseParser;
    public final RequestHelper requestHelper;
    public final AnalyticsHelper analyticsHelper;
    /**
     * Supplies the UI language and package name that some requests send in addition to the
     * caller's arguments.
     */
    public final ApiConfig2 deviceInfoProvider;

    public AuthApi(OkHttpClient okHttpClient, ApiRequestFactory requestFactory, ClientCredentials clientCredentials, ApiClient responseParser, RequestHelper requestHelper, AnalyticsHelper analyticsHelper, ApiConfig2 deviceInfoProvider) {
        this.okHttpClient = okHttpClient;
        this.requestFactory = requestFactory;
        this.clientCredentials = clientCredentials;
        this.responseParser = responseParser;
        this.requestHelper = requestHelper;
        this.analyticsHelper = analyticsHelper;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Sends the email and password together with separate IMAP and SMTP settings from authParams
     * under the app credentials. The master token is read with ApiClient.parseXTokenResponse. Like
     * authorizeByPassword, this method declares AuthException instead of
     * RequestException.
     */
    public MasterToken fetchAccount(AuthParams authParams) throws IOException, JSONException, AuthException {
        final Request request = requestFactory.externalAuthByPasswordEx(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                analyticsHelper.buildParams(),
                authParams.email,
                authParams.imapLogin,
                authParams.imapPassword,
                authParams.imapHost,
                authParams.imapPort,
                authParams.imapSsl,
                authParams.smtpLogin,
                authParams.smtpPassword,
                authParams.smtpHost,
                authParams.smtpPort,
                authParams.smtpSsl
        );
        return ApiClient.parseXTokenResponse(execute(request));
    }

    /**
     * Builds the request from either cookies or a session id, in both cases with the app
     * credentials and cookieRequest's return URL.
     */
    public MasterToken authorizeByCookie(CookieRequest cookieRequest) throws IOException, JSONException, AuthResult, RequestException {
        AnalyticsTrackerEvent.DiagnosticEvent diagnosticEvent;
        Request request;
        // Cookies take precedence, and the session id is used only when getCookies() returns null.
        // Each branch passes its own DiagnosticEvent to parseTokenWithEvent along with the
        // response.
        if (cookieRequest.getCookies() != null) {
            diagnosticEvent = AnalyticsTrackerEvent.DiagnosticEvent.SEND_ALL_COOKIES_FOR_MASTER_TOKEN;
            request = requestFactory.getTokenBySessionIdWithCookie(
                    clientCredentials.getEncryptedId(),
                    clientCredentials.getEncryptedSecret(),
                    Preconditions2.checkNotNull(cookieRequest.getCookies()),
                    cookieRequest.getReturnUrl(),
                    analyticsHelper.buildParams()
            );
        } else {
            diagnosticEvent = AnalyticsTrackerEvent.DiagnosticEvent.SEND_SESSION_ID_ONLY_FOR_MASTER_TOKEN;
            request = requestFactory.getTokenBySessionId(
                    clientCredentials.getEncryptedId(),
                    clientCredentials.getEncryptedSecret(),
                    Preconditions2.checkNotNull(cookieRequest.getSessionId()),
                    cookieRequest.getReturnUrl(),
                    analyticsHelper.buildParams()
            );
        }
        return responseParser.parseTokenWithEvent(execute(request), diagnosticEvent);
    }

    /**
     * Sends code and wrappedEnvironment with the app credentials via exchangeCodeForToken. The
     * reply is read with parseTokenOrInvalidGrant, the same parser that authorizeByUserUid
     * uses.
     */
    public MasterToken authorizeByLoginCode(String wrappedEnvironment, String code) throws IOException, JSONException, RequestException, AuthResult {
        final Request request = requestFactory.exchangeCodeForToken(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                wrappedEnvironment,
                code,
                analyticsHelper.buildParams()
        );

        return responseParser.parseTokenOrInvalidGrant(execute(request));
    }

    /**
     * Only trackId goes into the request. code is never sent and is given only to parseOtpResult
     * together with trackId.
     */
    public LoginData loadBindingInfo(String trackId, String code) throws IOException, JSONException, RequestException, PaymentAuthRequired, LoginFlowException, ErrorResult {
        final Request request = requestFactory.requestMagicLink(trackId);
        return responseParser.parseOtpResult(execute(request), trackId, code);
    }

    /**
     * Sends an external OAuth token under the app credentials and reads the master token with
     * ApiClient.parseXTokenStatus, the same parser authorizeByPhoneCode uses.
     */
    public MasterToken fetchAccountInfo(String token) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.externalAuthByOauth(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), token, analyticsHelper.buildParams());
        return ApiClient.parseXTokenStatus(execute(request));
    }

    /**
     * Sends the token value and deviceId via subscribePush and returns the flag from isStatusOk.
     * isPhoneConfirmed pairs the matching unsubscribePush call with isStatusOkChecked instead.
     */
    public boolean isAccountValid(MasterToken oldToken, String deviceId) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.subscribePush(oldToken.getValueOrThrow(), deviceId, analyticsHelper.buildParams());
        return responseParser.isStatusOk(execute(request));
    }

    public boolean isPhoneConfirmed(MasterToken masterToken, String deviceId) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.unsubscribePush(masterToken.getValueOrThrow(), deviceId, analyticsHelper.buildParams());
        return responseParser.isStatusOkChecked(execute(request));
    }

    /**
     * Asks whether the magic link of the track was opened, and which lite account fields the
     * registration then needs.
     */
    public LiteDataOptions getMagicLinkStatus(String trackId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.magicLinkStatus(trackId);
        return responseParser.parseMagicLinkStatus(execute(request));
    }

    /**
     * Sends token and trackId via sendMagicLink and returns the polling status parsed from the
     * reply.
     */
    public PollingStatus fetchOAuthCredentials(String token, String trackId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.sendMagicLink(token, trackId);
        return responseParser.parsePollResult(execute(request));
    }

    /**
     * Sends message and sessionId via validateLogin and returns whatever string
     * ApiClient.parseValidationErrors extracts from the reply.
     */
    public String fetchServerTime(String message, String sessionId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.validateLogin(message, sessionId);
        return ApiClient.parseValidationErrors(execute(request));
    }

    /**
     * Sends message and language via validatePhoneNumber and returns the parsed phone number
     * result.
     */
    public PhoneNumberValidationResult fetchSmsCode(String message, String language) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.validatePhoneNumber(message, language);
        return responseParser.parsePhoneNumberInfo(execute(request));
    }

    /**
     * Private, declared to throw plain Exception, and reached only through
     * lookupAccount. It sends the token, isFilled, the app's client id and the UI
     * language via deviceAuthorizeCommit, then only checks the reply for errors.
     */
    private void updateAccountPassword(MasterToken masterToken, String isFilled) throws Exception {
        final Request request =
                requestFactory.deviceAuthorizeCommit(masterToken.getValueOrThrow(), isFilled, clientCredentials.getEncryptedId(), deviceInfoProvider.getUiLanguage());
        ApiClient.verifyNoErrorsOnly(execute(request));
    }

    /**
     * Returns Void so that fetchAuthWithCallback can use it as a value-returning lambda. It sends
     * the token and roundedEntity via prepareXToken and returns what verifyAllErrors yields.
     */
    private Void deleteAccount(MasterToken masterToken, String roundedEntity) throws Exception {
        final Request request = requestFactory.prepareXToken(masterToken.getValueOrThrow(), roundedEntity);
        return responseParser.verifyAllErrors(execute(request));
    }

    /**
     * Built like updateAccountPassword but via authorizeDeviceSubmit. Reached only through
     * confirmUserCode, and it only checks the reply for errors.
     */
    private void updateAccountData(MasterToken masterToken, String clazz) throws Exception {
        final Request request = requestFactory.authorizeDeviceSubmit(masterToken.getValueOrThrow(), clazz, clientCredentials.getEncryptedId(), deviceInfoProvider.getUiLanguage());
        ApiClient.verifyNoErrorsOnly(execute(request));
    }

    /**
     * Sends the token value and userEmail via completeSubmit and reads the result with
     * ApiClient.parseTrackAccount.
     */
    public CompletionParams fetchLoginState(MasterToken command, String userEmail) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.completeSubmit(command.getValueOrThrow(), userEmail);
        return ApiClient.parseTrackAccount(execute(request));
    }

    /**
     * value is both the only request argument and the first argument to parseOtpResult, while code
     * is used only by the parser.
     */
    public LoginData loadSmsCodeInfo(String value, String code) throws IOException, JSONException, RequestException, PaymentAuthRequired, LoginFlowException, ErrorResult {
        final Request request = requestFactory.requestSmsCode(value);
        return responseParser.parseOtpResult(execute(request), value, code);
    }

    /**
     * Sends token with the UI language via suggestLanguage and returns the string that
     * parseLanguage reads.
     */
    public String fetchCsrfToken(String token) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.suggestLanguage(token, deviceInfoProvider.getUiLanguage());
        return responseParser.parseLanguage(execute(request));
    }

    /** LoginController's name for fetchCsrfToken: the language the backend suggests. */
    public String getLanguage(String token) throws IOException, JSONException, RequestException {
        return fetchCsrfToken(token);
    }

    /**
     * Uses the credentials in authOptions rather than clientCredentials, and analyticsKey and
     * analyticsValue become an extra analytics pair. redirectUri must not be null, because
     * toString() is called on it.
     */
    public DomikEnvironment fetchClientToken(MasterToken masterToken, AuthOptions authOptions, String analyticsKey, String analyticsValue, Uri redirectUri, String extraParameter) throws IOException, JSONException, InvalidTokenException, RequestException, PaymentAuthRequired {
        final Request request = requestFactory.getTokenByXToken(
                masterToken.getValueOrThrow(),
                authOptions.getEncryptedId(),
                authOptions.getEncryptedSecret(),
                redirectUri.toString(),
                extraParameter,
                analyticsHelper.buildParams(analyticsKey, analyticsValue)
        );
        final String token = responseParser.parseAccessToken(execute(request));
        // The client id is read from the same authOptions that signed the request, so the returned
        // The token always names the client the token was issued for.
        final String clientId = authOptions.getEncryptedId();
        return DomikEnvironment.Factory.create(token, clientId);
    }

    /**
     * eTag is forwarded to getShortAccountInfo, and whatever parseUserInfo returns, including null, is
     * passed on unchanged.
     */
    public UserInfo2 fetchSecurityToken(MasterToken masterToken, String eTag) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.getShortAccountInfo(masterToken.getValueOrThrow(), eTag);
        return responseParser.parseUserInfo(execute(request));
    }

    /**
     * Same parser and AuthException contract as fetchAccount, but only login and password are
     * sent, without any mail server settings.
     */
    public MasterToken authorizeByPassword(String login, String password) throws IOException, JSONException, AuthException {
        final Request request = requestFactory.externalAuthByPassword(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                login,
                password,
                analyticsHelper.buildParams()
        );
        return ApiClient.parseXTokenResponse(execute(request));
    }

    /**
     * Like authorizeByLoginCode but with no environment argument; the request comes from
     * getTokenByDeviceCode.
     */
    public MasterToken authorizeByUserUid(String code) throws IOException, JSONException, RequestException, AuthResult {
        final Request request = requestFactory.getTokenByDeviceCode(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), code, analyticsHelper.buildParams());
        return responseParser.parseTokenOrInvalidGrant(execute(request));
    }

    /**
     * Sends trackId under the app credentials with analytics params and reads the master token
     * with parseToken.
     */
    public MasterToken authorizeByUid(String trackId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.externalAuthByRegTrackId(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), trackId, analyticsHelper.buildParams());
        return responseParser.parseToken(execute(request));
    }

    /**
     * login is never sent; only trackId goes into the request, and login is given to
     * parseSessionResult.
     */
    public LoginData authorizeByTrack(String trackId, String login) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.registerPhonished(trackId);
        return responseParser.parseSessionResult(execute(request), login);
    }

    /**
     * The only call here that declares neither JSONException nor RequestException. The Boolean
     * comes straight from ApiClient.parseRevokeStatus.
     */
    public Boolean revokeMasterToken(MasterToken masterToken) throws IOException, InvalidTokenException {
        final Request request = requestFactory.revokeToken(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                masterToken.getValueOrThrow(),
                analyticsHelper.buildParams()
        );
        return ApiClient.parseRevokeStatus(execute(request));
    }

    /**
     * Sends trackType and language with analytics params and returns the string that
     * ApiClient.parseTrack reads.
     */
    public String createTrack(String trackType, String language) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.trackEvent(trackType, language, analyticsHelper.buildParams());
        return ApiClient.parseTrack(execute(request));
    }

    /**
     * Sends trackId alone, without credentials or analytics, and parses the suggestions from the
     * reply.
     */
    public AccountSuggestions fetchAccountSuggestions(String trackId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.getAccountSuggestions(trackId);
        return responseParser.parseAccountList(execute(request));
    }

    /**
     * Sends a provider name, its token, applicationId and scopes under the app credentials, and
     * reads the result with parseXTokenStatus.
     */
    public MasterToken authorizeByPhoneCode(String provider, String token, String applicationId, String scopes) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.externalAuthByExternalToken(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                provider,
                token,
                applicationId,
                scopes,
                analyticsHelper.buildParams()
        );
        return ApiClient.parseXTokenStatus(execute(request));
    }

    public String fetchTrackCode(String trackId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.suggestCountry(trackId);
        return ApiClient.parseCountry(execute(request));
    }

    /**
     * login is never sent and goes only to parseLoginResult. The factory takes trackId, language,
     * password and captchaAnswer, which differs from this method's parameter order.
     */
    public LoginData authorizeByPassword(String trackId, String login, String password, String captchaAnswer, String language) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.registerLite(trackId, language, password, captchaAnswer);
        return responseParser.parseLoginResult(execute(request), login);
    }

    /**
     * Adds the app's package name from deviceInfoProvider to the caller's arguments.
     * deliveryMethod and isMobile pass straight through to confirmPhoneSubmit.
     */
    public com.yandex.passport.internal.model.CodeRequest sendPhoneCodeWithDelivery(String sessionId, String identity, String email, String isTrusted, CodeDeliveryMethod deliveryMethod, boolean isMobile) throws IOException, JSONException, RequestException {
        final Request request =  requestFactory.confirmPhoneSubmit(
                sessionId, identity, email, isTrusted,
                deviceInfoProvider.getPackageName(),
                deliveryMethod, isMobile);
        return ApiClient.parseSendCodeResult(execute(request));
    }

    /**
     * Nothing is returned, and the reply is only checked with ApiClient.verifyStatusOk.
     * updateProfile takes the same parameters but builds its request with commitNeophonish.
     */
    public void commitRegistration(MasterToken token, String value, String language, String email, String password, String method, String deviceId) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.commitSocialWithLogin(token.getValueOrThrow(), value, language, email, password, method, deviceId);
        ApiClient.verifyStatusOk(execute(request));
    }

    public UserInfo2 fetchMasterToken(MasterToken masterToken) throws IOException, JSONException, InvalidTokenException, RequestException {
        final UserInfo2 userInfo = fetchSecurityToken(masterToken, null);
        // No eTag is sent here. A null result becomes a RuntimeException with no message, so this
        // method never returns null.
        if (userInfo == null) {
            throw new RuntimeException();
        }
        return userInfo;
    }

    /** LoginController's name for fetchMasterToken: the account's user info for a new token. */
    public UserInfo2 getLoginProperties(MasterToken masterToken) throws IOException, JSONException, InvalidTokenException, RequestException {
        return fetchMasterToken(masterToken);
    }

    /**
     * Sends sessionId and code via confirmPhoneCommit, and the reply is only checked with
     * verifyResponseNoErrors.
     */
    public void sendPhoneCode(String sessionId, String code, boolean isMobile) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.confirmPhoneCommit(sessionId, code, isMobile);
        ApiClient.verifyResponseNoErrors(execute(request));
    }

    /**
     * Returns the login list read by ApiClient.parseLogins. Only the first and last names go
     * through StringUtil.nullIfEmpty, while login and language are sent unchanged.
     */
    public List<String> fetchAccountList(String trackId, String login, String language, String firstName, String lastName) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.suggestLogin(trackId, login, language, StringUtil.
                nullIfEmpty(firstName), StringUtil.nullIfEmpty(lastName));
        return ApiClient.parseLogins(execute(request));
    }

    /**
     * Sends the token value, value and sessionId via getAnonymizedUserInfo and returns the
     * TokenInfo that parseJwtResponse reads.
     */
    public TokenInfo fetchClientTokenInfo(MasterToken masterToken, String value, String sessionId) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.getAnonymizedUserInfo(masterToken.getValueOrThrow(), value, sessionId);
        return responseParser.parseJwtResponse(execute(request));
    }

    /**
     * The token value goes first to getXToken, followed by tokens and value, which differs from
     * this method's parameter order. The result comes from parseTrackAndHost.
     */
    public TrackInfo fetchUserProfile(String tokens, MasterToken masterToken, String value) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.getXToken(masterToken.getValueOrThrow(), tokens, value);
        return responseParser.parseTrackAndHost(execute(request));
    }

    /**
     * Both MasterToken arguments are unwrapped: the first as the main token and the second in the
     * sessionId position, and both are sent with the app's client id. isSameAccount builds the
     * same shape of request with bindYandexByToken.
     */
    public OfferResult fetchTrackCredentials(MasterToken value, MasterToken sessionId) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.checkProfileExistByToken(
                value.getValueOrThrow(),
                sessionId.getValueOrThrow(),
                clientCredentials.getEncryptedId(),
                analyticsHelper.buildParams()
        );
        return responseParser.parseOfferStatus(execute(request));
    }

    /**
     * returnUrl goes into the request but audience does not. audience and trackId are given to
     * parseAuthResultSafe.
     */
    public LoginData fetchBindingResult(String trackId, String code, String returnUrl, String audience) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.submitRfcOtp(trackId, code, returnUrl);
        return responseParser.parseAuthResultSafe(execute(request), trackId, audience);
    }

    /**
     * Uses the credentials in authOptions rather than the app's own. The parsed code is tagged
     * with the given environment and CoreEvent.GET_CODE_BY_TOKEN, whereas exchangeCookieForCode passes null in that
     * position.
     */
    public CodeRequest requestAuthCode(Environment environment, MasterToken masterToken, AuthOptions authOptions) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.codeForAmWithAuth(masterToken.getValueOrThrow(), authOptions.getEncryptedId(), authOptions.getEncryptedSecret());
        return responseParser.parseCodeResult(execute(request), environment, AnalyticsTrackerEvent.CoreEvent.GET_CODE_BY_TOKEN);
    }

    /**
     * Sends command and offer with analytics params via getExperiments and returns what
     * parseServerTime reads. It declares neither RequestException nor InvalidTokenException.
     */
    public ServerResponse getExperiments(String command, String offer) throws IOException, JSONException {
        final Request request = requestFactory.getExperiments(command, offer, analyticsHelper.buildParams());
        return responseParser.parseServerTime(execute(request));
    }

    /**
     * Origin and return URL both pass through Preconditions2.checkNotNull. The environment for
     * parsing comes from cookieRequest itself, not from a parameter.
     */
    public CodeRequest exchangeCookieForCode(CookieRequest cookieRequest) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.codeForAm(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), Preconditions2.checkNotNull(cookieRequest.getOrigin()), Preconditions2.checkNotNull(cookieRequest.getReturnUrl()));
        return responseParser.parseCodeResult(execute(request), cookieRequest.getEnvironment(), null);
    }

    /**
     * The first five arguments go to register. rejectEmpty is never sent and goes only to
     * parseOtpResult together with command.
     */
    public LoginData fetchPhoneInfo(String command,
                                String offer,
                                String error,
                                String callback,
                                String reject,
                                String rejectEmpty) throws IOException, JSONException, RequestException, LoginFlowException, ErrorResult {
        final Request request = requestFactory.register(command, offer, error, callback, reject);
        return responseParser.parseOtpResult(execute(request), command, rejectEmpty);
    }

    /**
     * Sends the token value, clazz and isTrusted via commitBindPhone, and the reply is only
     * checked with ApiClient.verifyNoErrorsAndTokenValid.
     */
    public void updatePhone(MasterToken masterToken, String clazz, String isTrusted) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.commitBindPhone(masterToken.getValueOrThrow(), clazz, isTrusted);
        ApiClient.verifyNoErrorsAndTokenValid(execute(request));
    }

    public void updateProfile(MasterToken token, String value, String language, String email, String password, String method, String deviceId) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.commitNeophonish(token.getValueOrThrow(), value, language, email, password, method, deviceId);
        ApiClient.verifyStatusOk(execute(request));
    }

    /**
     * Forwards the unwrapped token and the seven other arguments, in the same order, plus
     * analytics params to authorizeSubmit. Returns what parseClientGrantInfo reads.
     */
    public ConsentInfo fetchPhoneRegistration(MasterToken masterToken, String clazz, List<String> rawRow, String resource, String offer, String type, String id, String secret) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.authorizeSubmit(masterToken.getValueOrThrow(), clazz, rawRow, resource, offer, type, id, secret, analyticsHelper.buildParams());
        return responseParser.parseClientGrantInfo(execute(request));
    }

    /**
     * Reached only through requestDeviceCode. It sends the app's client id, regex and
     * checkPassed via getDeviceCode and parses a TokenResult.
     */
    private TokenResult fetchPhoneSession(String regex, boolean checkPassed) throws Exception {
        final Request request = requestFactory.getDeviceCode(clientCredentials.getEncryptedId(), regex, checkPassed);
        return ApiClient.parseDeviceCode(execute(request));
    }

    /**
     * uri must not be null, because its string form is sent. Like fetchClientToken, this call
     * declares RedirectRequiredException. The commit gives the client's token (or code), or asks for
     * a payment page (PaymentAuthRequired).
     */
    public AccessTokenResult fetchCodeChallenge(MasterToken masterToken, String value, Uri uri) throws IOException, JSONException, InvalidTokenException, RedirectRequiredException, RequestException, PaymentAuthRequired {
        final Request request = requestFactory.authorizeCommit(masterToken.getValueOrThrow(), value, uri.toString());
        return responseParser.parseAccessTokenResult(execute(request));
    }

    /**
     * The reply is checked with verifyErrorList, and nothing is returned.
     */
    public void removeAccount(MasterToken masterToken, String suggestedLanguage) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.invalidateMagicLink(masterToken.getValueOrThrow(), suggestedLanguage, analyticsHelper.buildParams());
        responseParser.verifyErrorList(execute(request));
    }

    /**
     * Only the third argument is a token; the two strings go first to entrustToAccount. The
     * Boolean comes from checkAuthorized.
     */
    public Boolean checkAccountStatus(String confirmationFlow, String processEntity, MasterToken sessionId) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.entrustToAccount(confirmationFlow, processEntity, sessionId.getValueOrThrow());
        return responseParser.checkAuthorized(execute(request));
    }

    /**
     * Sends command alone via getYandexLoginInfo, without credentials or analytics, and returns the
     * result of parseJwtToken.
     */
    public TokenInfo fetchTokenInfo(String command) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.getYandexLoginInfo(command);
        return responseParser.parseJwtToken(execute(request));
    }

    /**
     * Same inputs as fetchTrackCredentials, but uses bindYandexByToken and reduces the reply to a
     * boolean with isPassportStatusOk.
     */
    public boolean isSameAccount(MasterToken masterToken, MasterToken sessionId) throws IOException, JSONException, InvalidTokenException, RequestException {
        final Request request = requestFactory.bindYandexByToken(masterToken.getValueOrThrow(), sessionId.getValueOrThrow(), clientCredentials.getEncryptedId(), analyticsHelper.buildParams());
        return responseParser.isPassportStatusOk(execute(request));
    }

    /**
     * Sends the app's credentials and, when offer is not null, offer's credentials as well. A null
     * offer sends null for both its id and its secret. reject and rejectEmpty become the analytics
     * pair, and uri must not be null.
     */
    public ClientInfo startAuthorization(String command, boolean status, boolean value, AuthOptions offer, String error, String reject, String rejectEmpty, Uri uri) throws IOException, JSONException {
        final Request request = requestFactory.startMobile(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                offer == null ? null : offer.getEncryptedId(),
                offer != null ? offer.getEncryptedSecret() : null,
                command, status, value,
                analyticsHelper.buildParams(reject, rejectEmpty),
                error,
                uri.toString()
        );
        return responseParser.parseAuthOptions(execute(request));
    }

    /**
     * eventData contributes only its getValue() string to submitAuthPassword. offer is never sent and
     * goes to parseOtpResult together with userEntity.
     */
    public LoginData loginByMailishCode(String userEntity,
                                        String audience,
                                        String error,
                                        String offer,
                                        PassportConstants eventData) throws IOException, JSONException, LoginFlowException, RequestException, ErrorResult {
        final Request request = requestFactory.submitAuthPassword(userEntity, audience, error, eventData.getValue());
        return responseParser.parseOtpResult(execute(request), userEntity, offer);
    }

    /**
     * Trades the web cookies for a master token under the app credentials (the cookie branch of
     * authorizeByCookie, with no return URL), then reads the account's user info with that token.
     * No client token comes with it, so clientId is not used.
     */
    public LoginData loginByCookie(String cookie, String clientId) throws IOException, JSONException, InvalidTokenException, AuthResult, RequestException {
        final Request request = requestFactory.getTokenBySessionIdWithCookie(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                cookie,
                null,
                analyticsHelper.buildParams()
        );
        final MasterToken masterToken = responseParser.parseTokenOrInvalidGrant(execute(request));
        return new LoginData(masterToken, fetchMasterToken(masterToken), null);
    }

    /**
     * Like loginByCookie, but the session id is sent alone (the session-id branch of
     * authorizeByCookie).
     */
    public LoginData loginBySession(String sessionId, String clientId) throws IOException, JSONException, InvalidTokenException, AuthResult, RequestException {
        final Request request = requestFactory.getTokenBySessionId(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                sessionId,
                null,
                analyticsHelper.buildParams()
        );
        final MasterToken masterToken = responseParser.parseTokenOrInvalidGrant(execute(request));
        return new LoginData(masterToken, fetchMasterToken(masterToken), null);
    }

    /**
     * Sends the auth code under the app credentials. clientId is never sent and goes only to
     * parseLoginResult.
     */
    public LoginData loginByAuthCode(String code, String clientId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByAuthCode(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), code);
        return responseParser.parseLoginResult(execute(request), clientId);
    }

    /**
     * Sends the track's step and confirmation code; trackId and clientId go to parseAuthResultSafe.
     */
    public LoginData loginByCredentials(String trackId, String step, String code, String clientId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByTrackCredentials(trackId, step, code);
        return responseParser.parseAuthResultSafe(execute(request), trackId, clientId);
    }

    /**
     * uid is sent as it is given. trackId is the last request argument and goes to
     * parseAuthResultSafe together with clientId.
     */
    public LoginData loginByPhone(String uid, String code, String trackId, String clientId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByPhone(trackId, uid, code);
        return responseParser.parseAuthResultSafe(execute(request), trackId, clientId);
    }

    /**
     * Sends the external code under the app credentials; trackId, the fifth argument, also goes
     * to parseAuthResultSafe together with clientId.
     */
    public LoginData loginByExternalCode(String email, String state, String code, String additional, String trackId, String clientId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByExternalCode(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                trackId, email, state, code, additional);
        return responseParser.parseAuthResultSafe(execute(request), trackId, clientId);
    }

    /**
     * Sends the social provider's client, the client token and the provider token under the app
     * credentials. clientId is never sent and goes only to parseLoginResult.
     */
    public LoginData loginBySocialCode(String providerClientId, String clientId, String providerClientSecret, String clientToken, String providerToken) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authBySocialCode(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                providerClientId, providerClientSecret, clientToken, providerToken);
        return responseParser.parseLoginResult(execute(request), clientId);
    }

    /**
     * Sends the device code with the login, password and captcha answer under the app
     * credentials. clientId is never sent and goes only to parseLoginResult.
     */
    public LoginData loginByDeviceCode(String code, String login, String password, String captchaAnswer, String clientId) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByDeviceCode(
                clientCredentials.getEncryptedId(),
                clientCredentials.getEncryptedSecret(),
                code, login, password, captchaAnswer);
        return responseParser.parseLoginResult(execute(request), clientId);
    }

    /**
     * Sends the uid's value under the app credentials with analytics params and reads the master
     * token with parseToken, as authorizeByUid does.
     */
    public MasterToken authorizeByAccount(Uid uid) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.authByUid(clientCredentials.getEncryptedId(), clientCredentials.getEncryptedSecret(), String.valueOf(uid.getValue()), analyticsHelper.buildParams());
        return responseParser.parseToken(execute(request));
    }

    /**
     * value, sessionId and timezone are sent via registerNeophonish, while audience is used only
     * by parseOtpResult.
     */
    public LoginData fetchSessionInfo(String value, String sessionId, String timezone, String audience) throws IOException, JSONException, LoginFlowException, RequestException, ErrorResult {
        final Request request = requestFactory.registerNeophonish(value, sessionId, timezone);
        return responseParser.parseOtpResult(execute(request), value, audience);
    }

    /**
     * restoreLogin takes value, language and then sessionId, which differs from this method's
     * parameter order.
     */
    public AccountSuggestions fetchLinkedAccounts(String value, String sessionId, String language) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.restoreLogin(value, language, sessionId);
        return responseParser.parseAccountList(execute(request));
    }

    /**
     * Adds the package name from deviceInfoProvider after the caller's arguments and returns the
     * code request that parseSmsCodeResult reads.
     */
    public com.yandex.passport.internal.model.CodeRequest.PhoneCodeRequest fetchAuthCookie(MasterToken bindApplicationResult, String clazz, String timezone, String language, String value) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.bindPhoneSubmit(bindApplicationResult.getValueOrThrow(), clazz, timezone, language, value, deviceInfoProvider.getPackageName());
        return ApiClient.parseSmsCodeResult(execute(request));
    }

    /**
     * Sends the token value and five strings via commitSocial, and the reply is only checked with
     * ApiClient.verifyStatusOk.
     */
    public void submitPhoneCode(MasterToken masterToken, String clazz, String position, String isTrusted, String itemType, String value) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.commitSocial(masterToken.getValueOrThrow(), clazz, position, isTrusted, itemType, value);
        ApiClient.verifyStatusOk(execute(request));
    }

    /**
     * Checked the same way as submitPhoneCode but built with commitLite, which also takes
     * suggestedLanguage and deviceId.
     */
    public void submitPhoneConfirmation(MasterToken token, String value, String position, String isTrusted, String itemType, String suggestedLanguage, String deviceId) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.commitLite(token.getValueOrThrow(), value, position, isTrusted, itemType, suggestedLanguage, deviceId);
        ApiClient.verifyStatusOk(execute(request));
    }

    /**
     * Sends the token value with analytics params via trackInit and returns the string that
     * parseTrack reads.
     */
    public String fetchDeviceToken(MasterToken masterToken) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.trackInit(masterToken.getValueOrThrow(), analyticsHelper.buildParams());
        return ApiClient.parseTrack(execute(request));
    }

    /**
     * Sends an AccountStatus, the type fetchLoginOptions returns, via updatePersonProfile. The reply is
     * checked with verifyStatusOkChecked.
     */
    public void submitDeviceData(String value, MasterToken masterToken, AccountStatus accountStatus) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.updatePersonProfile(value, masterToken.getValueOrThrow(), accountStatus);
        ApiClient.verifyStatusOkChecked(execute(request));
    }

    /**
     * The two booleans go straight to getAccountInfo, and the result comes from
     * ApiClient.parseProfile.
     */
    public AccountStatus fetchLoginOptions(MasterToken masterToken, boolean isOldTimeZone, boolean birthday) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.getAccountInfo(masterToken.getValueOrThrow(), isOldTimeZone, birthday);
        return ApiClient.parseProfile(execute(request));
    }

    /**
     * The raw bytes go to changeAvatar unchanged, and the reply is checked with the same
     * verifyStatusOkChecked as submitDeviceData.
     */
    public void submitPhotoData(MasterToken masterToken, byte[] value) throws InvalidTokenException, IOException, JSONException, RequestException {
        final Request request = requestFactory.changeAvatar(masterToken.getValueOrThrow(), value);
        ApiClient.verifyStatusOkChecked(execute(request));
    }

    /**
     * Runs the private fetchPhoneSession inside requestHelper.callTracked and returns its
     * TokenResult. Any tracking or exception handling around it comes from RequestHelper.
     */
    public TokenResult requestDeviceCode(String value, boolean checkPassed) throws IOException, JSONException, RequestException {
        return requestHelper.callTracked(() -> AuthApi.this.fetchPhoneSession(value, checkPassed));
    }

    /**
     * The void counterpart of requestDeviceCode for updateAccountPassword: the block lambda
     * returns nothing, so no value comes back.
     */
    public void lookupAccount(MasterToken oldToken, String isFilled) throws InvalidTokenException, IOException, JSONException, RequestException {
        requestHelper.runTrackedVoidAndReport(() -> {
            AuthApi.this.updateAccountPassword(oldToken, isFilled);
        });
    }

    /**
     * expectedFlag is used twice: once as the prepareXToken argument inside deleteAccount, and
     * again as an argument to callWithUid alongside offerReject. ageValue is the token that gets
     * sent.
     */
    public void fetchAuthWithCallback(Uid offerReject, MasterToken ageValue, String expectedFlag) throws InvalidTokenException, IOException, JSONException, RequestException, NetworkException {
        requestHelper.callWithUid(() -> AuthApi.this.deleteAccount(ageValue, expectedFlag), offerReject, expectedFlag);
    }

    /**
     * Passes all six strings, in order, to socialTokenToTaskId and returns the string that
     * parseTaskId reads.
     */
    public String fetchEncodedToken(String query, String sign, String audience, String callback, String offer, String id)
            throws IOException, JSONException, RequestException, NetworkException {
        final Request request = requestFactory.socialTokenToTaskId(query, sign, audience, callback, offer, id);
        return responseParser.parseTaskId(execute(request));
    }

    /**
     * Inserts the UI language between trackId and code. The reply is checked with
     * verifyIgnoringAuthPassed, and nothing is returned.
     */
    public void updateAccountSettings(MasterToken oldToken, String trackId, String code) throws IOException, JSONException, RequestException, InvalidTokenException {
        final Request request = requestFactory.commitMagicLinkMultiStep(
                oldToken.getValueOrThrow(), trackId,
                deviceInfoProvider.getUiLanguage(),
                code, analyticsHelper.buildParams());
        responseParser.verifyIgnoringAuthPassed(execute(request));
    }

    /**
     * offer is used only by the parser. Unlike fetchBindingResult, this method gives sign rather
     * than its first argument to parseAuthResultSafe.
     */
    public LoginData fetchTrackByPhone(String query, String sign, String audience, String callback, String offer) throws IOException, JSONException, RequestException {
        final Request request = requestFactory.restoreAfterLogin(query, sign, audience, callback);
        return responseParser.parseAuthResultSafe(execute(request), sign, offer);
    }

    /**
     * Uses runTrackedVoid rather than callTracked, because updateAccountData returns nothing.
     */
    public void confirmUserCode(MasterToken ageValue, String offset) throws InvalidTokenException, IOException, JSONException, RequestException {
        requestHelper.runTrackedVoid(() -> AuthApi.this.updateAccountData(ageValue, offset));
    }

    /**
     * Runs the call synchronously on the calling thread, so every public method here blocks and,
     * on Android, must not run on the main thread. Connection failures surface as IOException. An
     * HTTP error status still returns a Response, which is left to the parsers.
     */
    private Response execute(Request request) throws IOException {
        return okHttpClient.newCall(request).execute();
    }
}
