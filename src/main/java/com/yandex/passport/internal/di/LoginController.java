package com.yandex.passport.internal.di;

import android.net.Uri;

import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.internal.AccountRecords;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AuthParams;
import com.yandex.passport.internal.Config;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.Stash;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.UserInfo2;
import com.yandex.passport.analytics.EventReporter;
import com.yandex.passport.analytics.PassportConstants;
import com.yandex.passport.account.refresh.AccountException;
import com.yandex.passport.account.refresh.Analytics;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.gimap.AuthException;
import com.yandex.passport.gimap.MailProvider;
import com.yandex.passport.domik.result.DomikResult;
import com.yandex.passport.internal.network.backend.EnvironmentUrls;
import com.yandex.passport.network.errors.AuthResult;
import com.yandex.passport.network.errors.ErrorResult;
import com.yandex.passport.network.errors.InvalidTokenException;
import com.yandex.passport.network.errors.RequestException;
import com.yandex.passport.network.errors.TokenResult;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.internal.model.ClientInfo;
import com.yandex.passport.internal.model.LoginData;
import com.yandex.passport.db.PreferenceStorage;

import java.io.IOException;

import org.json.JSONException;

public class LoginController {
    public final EnvironmentUrls accountsRepository;
    public final Analytics authResultHandler;
    public final Config credentialsProvider;
    public final PreferenceStorage userStorage;
    public final EventReporter trackingHelper;

    public LoginController(EnvironmentUrls accountsRepository, Analytics authResultHandler, Config credentialsProvider, PreferenceStorage userStorage, EventReporter trackingHelper) {
        this.accountsRepository = accountsRepository;
        this.authResultHandler = authResultHandler;
        this.credentialsProvider = credentialsProvider;
        this.userStorage = userStorage;
        this.trackingHelper = trackingHelper;
    }

    /**
     * The start step of a login: asks the backend how the login may sign in (track id, auth
     * methods, errors), with no analytics pair.
     */
    public ClientInfo startAuthorization(Environment environment, String login) throws JSONException, IOException, RequestException, PassportCredentialsNotFoundException {
        return startAuthorization(environment, login, null, null);
    }

    private ClientInfo startAuthorization(Environment environment, String username, String required, String optional) throws JSONException, IOException, RequestException, PassportCredentialsNotFoundException {
        Uri uri = accountsRepository.getFrontendClient(environment).getReturnUri();
        String valueTyp = accountsRepository.getBackendClient(environment).getLanguage(null);
        return accountsRepository.getBackendClient(environment).startAuthorization(username, false, false, getCredentialsOrThrow(credentialsProvider, environment), valueTyp, required, optional, uri);
    }

    public MasterAccount loginWithPassword(Environment environment, String username, String password, String challenge, PassportConstants constant, String required, String optional) throws JSONException, IOException, AuthResult, RequestException, AccountException, PassportCredentialsNotFoundException {
        ClientInfo response = startAuthorization(environment, username, required, optional);
        if (!response.isEnabled() || response.getLabel() == null || response.getItems() == null || !response.getItems().contains(AuthMethod.PASSWORD)) {
            if (response.getNames() != null && !response.getNames().isEmpty()) {
                throw new RequestException((String) response.getNames().get(0));
            }
            throw new RequestException("start failed");
        } else {
            return loginWithMailishCode(environment, response.getLabel(), password, challenge, constant).getMasterAccount();
        }
    }

    public MasterAccount loginByTrack(Environment environment, MasterToken credentials, PassportConstants constant) throws IOException, InvalidTokenException, JSONException, RequestException, AccountException {
        return loginWithHandle(environment, credentials, constant);
    }

    public DomikResult loginWithCookie(Environment environment, String cookieText) throws JSONException, InvalidTokenException, IOException, AuthResult, RequestException, AccountException, PassportCredentialsNotFoundException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginByCookie(cookieText, authOptions.getClientId()), (String) null, PassportConstants.COOKIE);
    }

    /**
     * Пробует войти с паролем-заглушкой, чтобы получить причину отказа.
     */
    @Deprecated
    public MailProvider getStubAuthFailure(Environment environment, String oAuthToken) throws IOException, JSONException {
        try {
            accountsRepository
                    .getBackendClient(environment)
                    .authorizeByPassword(oAuthToken, "stub");
            throw new IllegalStateException("shouldn't pass auth with stub password");
        } catch (AuthException e) {
            return e.detail != null ? e.detail : MailProvider.OTHER;
        }
    }

    private AccountRecords buildAuthorizationRequest(Environment environment, MasterToken credentials, String mailishCode, PassportConstants constant) throws IOException, JSONException, InvalidTokenException, RequestException {
        UserInfo2 preparationResult = accountsRepository.getBackendClient(environment).getLoginProperties(credentials);
        if (constant != null) {
            trackingHelper.reportLogin(constant, preparationResult.getUidValue());
        }
        Stash stash = Stash.Companion.empty();
        if (preparationResult.getPrimaryAliasType() == 12) {
            stash = stash.withValueAndTimestamp("mailish_social_code", mailishCode);
        }
        return AccountRecords.Companion.create(environment, credentials, preparationResult, stash, null);
    }

    public DomikResult loginWithCredentials(Environment environment, String track_id, String step, String confirmCode, PassportConstants constant) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginByCredentials(track_id, step, confirmCode, authOptions.getClientId()), (String) null, constant);
    }

    public DomikResult loginWithMailishCode(Environment environment, String username, String password, String authChallenge, PassportConstants constant) throws IOException, JSONException, TokenResult, RequestException, ErrorResult, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment,
                accountsRepository.getBackendClient(environment)
                        .loginByMailishCode(username, password, authChallenge, authOptions.getClientId(), constant), (String) null, constant);
    }

    /**
     * Sends the one-time TOTP code for the track (with the captcha answer when one was asked) and
     * finishes the login like the other track steps.
     */
    public DomikResult authorizeByTotp(Environment environment, String trackId, String otp, String captchaAnswer) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).fetchBindingResult(trackId, otp, captchaAnswer, authOptions.getClientId()), (String) null, PassportConstants.FROM_CREDENTIALS);
    }

    /**
     * Registers the lite account of the track (its password and name) and signs it in. The lite
     * register request is AuthApi.authorizeByPassword, whose second argument only tags the parsed
     * client token with the app's client id. isAuthSdk asks for nothing more here.
     */
    public DomikResult registerLite(Environment environment, String trackId, String password, String firstName, String lastName, boolean isAuthSdk) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).authorizeByPassword(trackId, authOptions.getClientId(), firstName, lastName, password), (String) null, PassportConstants.LITE_REGISTRATION);
    }

    /**
     * Signs in the track whose account's phone an SMS code has just confirmed (the sign-in by SMS
     * of a phone-only account).
     */
    public DomikResult authorizeBySms(Environment environment, String trackId) throws Exception {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loadSmsCodeInfo(trackId, authOptions.getClientId()), (String) null, PassportConstants.PHONE);
    }

    /**
     * Creates the phonish account on the phone the track's SMS code confirmed and signs it in.
     */
    public DomikResult authorizePhonish(Environment environment, String trackId) throws Exception {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).authorizeByTrack(trackId, authOptions.getClientId()), (String) null, PassportConstants.PHONE);
    }

    /**
     * Registers the neo-phonish account (the track's confirmed phone and the name) and signs it in.
     */
    public DomikResult registerNeoPhonish(Environment environment, String trackId, String firstName, String lastName, PassportConstants constant) throws Exception {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).fetchSessionInfo(trackId, firstName, lastName, authOptions.getClientId()), (String) null, constant);
    }

    /**
     * Signs in the neo-phonish account uid that the track's confirmed phone belongs to, with the
     * name the user typed.
     */
    public DomikResult authorizeNeophonish(Environment environment, String trackId, String firstName, String lastName, String uid, PassportConstants constant) throws Exception {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).fetchTrackByPhone(uid, trackId, firstName, lastName, authOptions.getClientId()), (String) null, constant);
    }

    public DomikResult loginWithAuthCode(Environment environment, String authCode, String authChallenge) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginByAuthCode(authCode, authOptions.getClientId()), authChallenge, PassportConstants.AUTH_CODE);
    }

    public MasterAccount loginWithUid(Environment environment, String uid, String state) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        MasterToken credentials = accountsRepository.getBackendClient(environment).authorizeByUid(uid);
        PassportConstants constant = PassportConstants.UID;
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, state, constant);
        return authResultHandler.updateAccount(authResult, constant.getEventName());
    }

    public DomikResult loginWithSession(Environment environment, String sessid) throws JSONException, InvalidTokenException, IOException, AuthResult, RequestException, AccountException, PassportCredentialsNotFoundException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginBySession(sessid, authOptions.getClientId()), (String) null, PassportConstants.SESSION);
    }

    public MasterAccount loginWithEmailCode(Environment environment, String uid, String codeText, String mailishCode, PassportConstants constant) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        MasterToken credentials = accountsRepository.getBackendClient(environment).authorizeByPassword(uid, codeText);
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, mailishCode, constant);
        return authResultHandler.updateAccount(authResult, constant.getEventName());
    }

    public MasterAccount loginWithAccount(Environment environment, Uid uid) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        MasterToken credentials = accountsRepository
                .getBackendClient(environment).authorizeByAccount(uid);
        PassportConstants constant = PassportConstants.ACCOUNT;
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, "other", constant);
        return authResultHandler.updateAccount(authResult, constant.getEventName());
    }


    public MasterAccount loginMailish(Environment environment, MasterToken credentials) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        PassportConstants constant = PassportConstants.MAILISH;
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, (String) null, constant);
        if (!authResult.isMailish() && !environment.equals(Environment.UNRESTRICTED)) {
            throw new InvalidTokenException("Invalid token: \"mailish\" accounts only");
        }
        return authResultHandler.updateAccount(authResult, constant.getEventName());
    }

    public MasterAccount loginWithPhoneCode(Environment environment, String country_id, String str, String phoneText, String clientSecret) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        MasterToken serviceHolder = accountsRepository.getBackendClient(environment).authorizeByPhoneCode(country_id, str, phoneText, clientSecret);
        PassportConstants passportConstants = PassportConstants.PHONE_CODE;
        AccountRecords authResult = buildAuthorizationRequest(environment, serviceHolder, phoneText, passportConstants);
        return this.authResultHandler.updateAccount(authResult, passportConstants.getEventName());
    }

    public MasterAccount loginWithLoginCode(Environment environment, String uid, String str2, PassportConstants constant) throws JSONException, InvalidTokenException, IOException, AuthResult, RequestException, AccountException {
        MasterToken response = accountsRepository
                .getBackendClient(environment).authorizeByLoginCode(uid, str2);
        return loginWithHandle(environment, response, constant);
    }

    public MasterAccount loginWithTrackCredentials(CookieRequest cookieRequest, PassportConstants constant) throws IOException, JSONException, InvalidTokenException, AuthResult, RequestException, AccountException {
        MasterToken response = accountsRepository.getBackendClient(cookieRequest.getEnvironment()).authorizeByCookie(cookieRequest);
        return loginWithHandle(cookieRequest.getEnvironment(), response, constant);
    }

    public MasterAccount loginWithUserUid(Environment environment, String dstUid) throws IOException, JSONException, InvalidTokenException, AuthResult, RequestException, AccountException {
        MasterToken response = accountsRepository
                .getBackendClient(environment).authorizeByUserUid(dstUid);
        return loginWithHandle(environment, response, PassportConstants.USER_UID);
    }

    public MasterAccount loginWithHandle(Environment environment, MasterToken credentials, PassportConstants reportEvent) throws IOException, InvalidTokenException, JSONException, RequestException, AccountException {
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, (String) null, reportEvent);
        return authResultHandler.updateAccount(authResult, reportEvent.getEventName());
    }

    /**
     * Adds the mailbox of another mail service with its IMAP and SMTP servers' settings; the
     * account is marked as one of the "other" service.
     */
    public MasterAccount authorize(Environment environment, AuthParams authParams) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        MasterToken credentials = accountsRepository.getBackendClient(environment).fetchAccount(authParams);
        return loginWithHandleAndState(environment, credentials, "other", PassportConstants.SOURCE_OTHER);
    }

    private MasterAccount loginWithHandleAndState(Environment environment, MasterToken credentials, String state, PassportConstants reportEvent) throws JSONException, InvalidTokenException, IOException, RequestException, AccountException {
        AccountRecords authResult = buildAuthorizationRequest(environment, credentials, state, reportEvent);
        return authResultHandler.updateAccount(authResult, reportEvent.getEventName());
    }

    public ClientInfo requestAuthorizationCheck(Environment environment, String name, boolean validated, boolean enabled,
                                                     String checkHandle, String checkCode, String checkLogin) throws IOException, JSONException {
        Uri uri = accountsRepository.getFrontendClient(environment).getReturnUri();
        return accountsRepository.getBackendClient(environment).startAuthorization(name, validated, enabled, credentialsProvider.getCredentials(environment), checkHandle, checkCode, checkLogin, uri);
    }

    public DomikResult loginWithPhone(Environment environment, String encryptedPassportUid, String code, String id) throws IOException, JSONException, TokenResult, RequestException, ErrorResult, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginByPhone(encryptedPassportUid, code, id, authOptions.getClientId()), (String) null, PassportConstants.PHONE);
    }

    public DomikResult loginWithExternalCode(Environment environment, String email, String state, String required, String additional, String label, boolean hasUid) throws IOException, JSONException, TokenResult, RequestException, ErrorResult, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository
                .getBackendClient(environment)
                .loginByExternalCode(email, state, required, additional, label, authOptions.getClientId()), (String) null, PassportConstants.Companion.fromFlag(hasUid));
    }

    private DomikResult finishLogin(Environment environment, LoginData details, String stateValue, PassportConstants constant) throws AccountException {
        MasterToken handle = details.getMasterToken();
        UserInfo2 preparationResult = details.getUserInfo();
        AccountRecords result = AccountRecords.Companion.createFromStashValue(environment, handle, preparationResult, stateValue);
        AccountRecords authResult = authResultHandler.updateAccount(result, constant.getEventName());
        trackingHelper.reportLogin(constant, authResult.getUid().getValue());
        DomikEnvironment ctaLaunchLink = details.getSessionInfo();
        if (ctaLaunchLink != null) {
            userStorage.putClientToken(authResult.getUid(), ctaLaunchLink);
        }
        return DomikResult.DomikResultFactory.create(authResult, details.getSessionInfo(), constant.getLoginAction(), details.getArguments());
    }

    public MasterAccount loginWithEnvironment(TrackId clientRequest) throws IOException, JSONException, InvalidTokenException, RequestException, AccountException {
        MasterToken userCredentials = accountsRepository.getBackendClient(clientRequest.getEnvironment()).authorizeByUid(clientRequest.getValue());
        return loginWithHandle(clientRequest.getEnvironment(), userCredentials, PassportConstants.CLIENT_TOKEN);
    }

    public static AuthOptions getCredentialsOrThrow(Config credentialsProvider, Environment environment) throws PassportCredentialsNotFoundException {
        AuthOptions credentials = credentialsProvider.getCredentials(environment);
        if (credentials == null) {
            throw new PassportCredentialsNotFoundException(environment);
        }
        return credentials;
    }

    public DomikResult loginWithSocialCode(Environment environment, String client_id, String socialToken, String clientSecret, String clientToken, boolean hasUid) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException, TokenResult, ErrorResult {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment, accountsRepository.getBackendClient(environment).loginBySocialCode(client_id, authOptions.getClientId(), clientSecret, clientToken, socialToken), null, PassportConstants.SOCIAL_CODE);
    }

    public DomikResult loginWithDeviceCode(Environment environment, String username, String password, String challenge, String required, PassportConstants constant) throws IOException, JSONException, RequestException, PassportCredentialsNotFoundException, AccountException {
        AuthOptions authOptions = getCredentialsOrThrow(credentialsProvider, environment);
        return finishLogin(environment,
                accountsRepository.getBackendClient(environment)
                        .loginByDeviceCode(required, username, password, challenge, authOptions.getClientId()), (String) null, constant);
    }
}
