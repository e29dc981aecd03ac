/*
 * Declares an internal passport contract with no bodies: string constants for argument keys and
 * type values, account, token, code, linkage, status and sync operations, and the ApiMethod enum.
 * Implementations can report failure only through the checked exceptions each method declares.
 * Every method except onPushMessageReceived and onInstanceIdTokenRefresh declares
 * PassportRuntimeUnknownException. Requests go in as Uid, Environment, strings or request objects,
 * and results come back as AccountModel, TokenInfo, CodeRequest, PassportAccount and similar
 * types.
 */
package com.yandex.passport.rpc;

import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportCodeInvalidException;
import com.yandex.passport.api.exception.PassportCookieInvalidException;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.api.exception.PassportFailedResponseException;
import com.yandex.passport.api.exception.PassportIOException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.api.exception.PassportInvalidTrackIdException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.AccountModel;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.delivery.Credentials;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.delivery.TokenResult;

import java.util.List;
import java.util.Map;

/**
 * Ключи аргументов и методы внутреннего API паспорта.
 */
public interface PassportApi2 {

    /**
     * These three are values rather than argument key names, and they are spelled with hyphens.
     * Whatever writes them and whatever compares them must use the identical string.
     */
    String CLIENT_BOUND_TYPE = "client-bound";
    String USER_CODE_TYPE = "user-code";
    String DEVICE_CODE_TYPE = "device-code";

    String TRACK_ID_KEY = "track-id";
    String UIDS_LIST_KEY = "uids-list";

    String ACCEPTED_OR_DECLINED_KEY = "accepted-or-declined";


    /**
     * This is the only key spelled with an underscore; the others use hyphens. Keep the spelling
     * exactly as it is, because both ends must match character for character.
     */
    String CLIENT_ID_KEY = "client_id";
    String OAUTH_TOKEN_KEY = "oauth-token";
    /**
     * Unlike the single keys around it, this ends with a dot, so any text appended follows the
     * prefix directly.
     */
    String PROVIDER_PREFIX = "com.yandex.passport.internal.provider.";
    String EXCEPTION_KEY = "exception";
    String METHOD_KEY = "method";
    String ARG_KEY = "arg";
    String EXTRAS_KEY = "extras";
    String URL_KEY = "url";              // адрес в интернете
    String RETURN_URL_KEY = "return-url";
    String LANGUAGE_KEY = "language";
    String YANDEXUID_COOKIE_KEY = "yandexuid-cookie-value";
    String ACCOUNT_NAME_KEY = "account-name";
    String STASH_CELL_KEY = "stash-cell";
    String STASH_VALUE_KEY = "stash-value";
    String IS_AUTO_LOGIN_DISABLED_KEY = "is-auto-login-disabled";
    String FROM_VALUE_KEY = "from-value-key";
    String PUSH_DATA_KEY = "push-data-key";
    String FIRST_UID_KEY = "first-uid";
    String SECOND_UID_KEY = "second-uid";
    String DEBUG_JSON_KEY = "debug-json";
    String NEED_DISPLAY_NAME_VARIANTS_KEY = "need-display-name-variants";
    String URI_KEY = "uri";
    /**
     * This has the same string as URI_KEY, so both constants address one and the same entry.
     */
    String URI_ALT_KEY = "uri";
    String PARENT_UID_KEY = "parent-uid";
    String CHILD_UID_KEY = "child-uid";
    String ENVIRONMENT_KEY = "environment";
    String MASTER_TOKEN_KEY = "master-token";

    String DEVICE_NAME_KEY = "device-name";


    /**
     * Takes a list of uids together with one cell and one value. It declares only
     * PassportRuntimeUnknownException, so a missing account cannot surface here as a specific
     * checked exception.
     */
    void stashValue(List<Uid> uid, String cell, String value) throws PassportRuntimeUnknownException;

    /**
     * Returns the same TokenInfo type as getTokenInfo, but selects by AccountRequest and can
     * report a missing or unauthorized account. getTokenInfo instead declares
     * PassportInvalidTokenException.
     */
    TokenInfo getAccountDetails(AccountRequest accountRequest)
            throws PassportRuntimeUnknownException, PassportFailedResponseException, PassportIOException,
                    PassportAccountNotFoundException, PassportAccountNotAuthorizedException;

    /**
     * The code and cookie variants each declare their own invalid-input exception,
     * PassportCodeInvalidException and PassportCookieInvalidException. No other method declares
     * either one.
     */
    AccountModel getAccountByCode(CodeRequest codeRequest)
            throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException;

    AccountModel getAccountByCookie(CookieRequest cookieRequest)
            throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException;

    TokenResult fetchToken(Environment environment, String clientId, boolean createIfNecessary)
            throws PassportIOException, PassportFailedResponseException, PassportRuntimeUnknownException;

    /**
     * Returns a CodeRequest, which is the argument type getAccountByCode accepts, so the result
     * can be passed straight on.
     */
    CodeRequest requestCodeByCookie(final CookieRequest cookieRequest) throws PassportIOException,
            PassportRuntimeUnknownException, PassportAccountNotAuthorizedException;

    void logoutAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * This is the only method that declares PassportAuthorizationPendingException, so callers of
     * the others need no handler for it.
     */
    AccountModel getAccountByToken(Environment environment, String accessToken)
            throws PassportRuntimeUnknownException, PassportIOException, PassportAuthorizationPendingException,
            PassportFailedResponseException;

    AccountModel getAccountByClient(final TrackId tokenRequest)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException;

    /**
     * This is the only method that declares PassportInvalidTrackIdException. It also covers a
     * missing or unauthorized account for the given uid.
     */
    void acceptTrack(Uid uid, String trackId)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException,
                    PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidTrackIdException;

    /**
     * Both createCodeRequest and requestAccountCode return a CodeRequest for a uid. Only
     * requestAccountCode adds PassportCredentialsNotFoundException.
     */
    CodeRequest createCodeRequest(Uid uid, AuthOptions authOptions)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
                    PassportIOException, PassportRuntimeUnknownException;

    CodeRequest requestAccountCode(final Uid uid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * autoLogin and loginWithCredentials return PassportAccount rather than the AccountModel used
     * by the lookup methods.
     */
    PassportAccount autoLogin(AutoLoginParams params)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException;

    PassportAccount loginWithCredentials(UserCredentials userCredentials)
            throws PassportRuntimeUnknownException, PassportIOException, PassportCredentialsNotFoundException;

    String getAuthorizationUrl(Credentials credentials)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException,
                    PassportRuntimeUnknownException;


    TokenInfo getTokenInfo(Environment environment, String accessToken)
            throws PassportRuntimeUnknownException, PassportFailedResponseException, PassportInvalidTokenException, PassportIOException;

    /**
     * Both linkage methods take the parent uid second. Since both parameters are Uid, passing them
     * in swapped order still compiles.
     */
    String getLinkageCode(Uid uid, Uid parentUid)
            throws PassportAccountNotFoundException, PassportIOException, PassportAccountNotAuthorizedException,
                    PassportFailedResponseException, PassportRuntimeUnknownException;


    void linkAccounts(Uid child, Uid parent)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
                    PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException;


    /**
     * This is the only method that declares PassportPaymentAuthRequiredException, alongside
     * PassportCredentialsNotFoundException and the account exceptions.
     */
    DomikEnvironment getSessionFor(Uid uid, PaymentAuthArguments paymentAuthArguments)
            throws PassportAccountNotFoundException,
                    PassportAccountNotAuthorizedException,
                    PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException,
                    PassportRuntimeUnknownException;


    /**
     * <li>получить список аккаунтов
     */
    List<AccountModel> getAccountList(AccountFilter filter)
            throws PassportRuntimeUnknownException;

    void updateAccount(Uid uid) throws PassportRuntimeUnknownException, PassportAccountNotFoundException;

    /**
     * The boolean refresh decides whether an up-to-date status is requested. setAccountStatus
     * accepts the same AccountStatus type and declares the same exceptions.
     */
    AccountStatus getAccountStatus(Uid uid, boolean refresh)
            throws PassportAccountNotAuthorizedException, PassportFailedResponseException,
                    PassportAccountNotFoundException, PassportIOException, PassportRuntimeUnknownException;

    void setAccountStatus(Uid uid, AccountStatus accountStatus)
            throws PassportAccountNotAuthorizedException, PassportFailedResponseException,
                    PassportAccountNotFoundException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * <li>поменять имя у аккаунта
     */
    void setAccountName(Uid uid, String newName)
            throws PassportIOException, PassportAccountNotFoundException,
                    PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportRuntimeUnknownException;

    /**
     * <li>сохранить некоторое значение напротив uid
     */
    void storeAccountValue(Uid uid, String key, String value)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * Takes the track id as a plain String plus an Environment, whereas getAccountByClient takes a
     * TrackId object.
     */
    AccountModel getAccountByTrackId(Environment env, String trackId)
            throws PassportIOException,
                    PassportAccountNotAuthorizedException,
                    PassportFailedResponseException,
                    PassportRuntimeUnknownException;

    /**
     * <li>установить признак для автологина
     */
    void setAutoLoginEnabled(Uid uid, boolean isEnabled) throws PassportRuntimeUnknownException;

    /**
     * authorizeByUri and isUrlAllowed share the (Uid, Uri) shape. Only isUrlAllowed declares
     * PassportInvalidUrlException.
     */
    void authorizeByUri(Uid uid, Uri uri)
            throws PassportAccountNotAuthorizedException, PassportFailedResponseException,
                    PassportAccountNotFoundException, PassportIOException, PassportRuntimeUnknownException;

    /**
     * <li>запросить, можно ли открывать некоторую ссылку
     */
    boolean isUrlAllowed(Uid uid, Uri uri)
            throws PassportRuntimeUnknownException, PassportFailedResponseException, PassportIOException,
                    PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException;

    /**
     * clearTokens, dropToken, resetAccount, removeLegacyData and clearExtraData declare only
     * PassportRuntimeUnknownException, even where they take a Uid.
     */
    void clearTokens(Uid uid) throws PassportRuntimeUnknownException;

    void dropToken(String token) throws PassportRuntimeUnknownException;

    void resetAccount(Uid uid) throws PassportRuntimeUnknownException;

    void removeLegacyData(Uid uid) throws PassportRuntimeUnknownException;

    void clearExtraData(Uid uid) throws PassportRuntimeUnknownException;

    /**
     * getAccountByUid and getAccountInfo have the same parameter, return type and exceptions.
     */
    AccountModel getAccountByUid(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    AccountModel getAccount(String name)
            throws PassportAccountNotFoundException,
                    PassportRuntimeUnknownException;

    /**
     * Declares no PassportAccountNotFoundException, while setCurrentAccount does.
     */
    AccountModel getCurrentAccount() throws PassportRuntimeUnknownException;

    String getDebugJSon() throws PassportRuntimeUnknownException;

    /**
     * <li>сделать аккаунт с данным uid'ом основным
     */
    void setCurrentAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    boolean isAutoLoginFromSmartlockDisabled() throws PassportRuntimeUnknownException;

    void setAutoLoginFromSmartlockDisabled(boolean isDisabled) throws PassportRuntimeUnknownException;

    void overrideExperiments(final Map<String, String> experiments) throws PassportRuntimeUnknownException;

    /**
     * This is the only method that declares PassportSyncLimitExceededException.
     */
    void performSync(final Uid uid) throws PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException, PassportSyncLimitExceededException, PassportAccountNotAuthorizedException;

    /**
     * Declares no checked exceptions, so implementations cannot throw any and callers need no
     * handler. The same holds for onInstanceIdTokenRefresh.
     */
    void onPushMessageReceived(String from, Bundle data);

    void onInstanceIdTokenRefresh();

    /**
     * Returns a Uri, unlike getAuthorizationUrl, which returns a String. It declares no
     * PassportAccountNotAuthorizedException.
     */
    Uri getManagementUrl(Uid uid)
            throws PassportRuntimeUnknownException, PassportFailedResponseException, PassportIOException,
            PassportAccountNotFoundException;

    /**
     * Takes a Uid but declares no account-not-found exception, only
     * PassportRuntimeUnknownException.
     */
    boolean isAccountActive(final Uid uid)
            throws PassportRuntimeUnknownException;

    AccountModel getAccountInfo(final Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException;

    /**
     * Holds forty-eight operation names. The last line declares two constants, so count carefully
     * when adding entries.
     */
    enum ApiMethod {
        Echo,
        GetAccountsList,
        GetAccountByUid,
        GetAccountByName,
        GetCurrentAccount,
        SetCurrentAccount,
        GetToken,
        DropAllTokensByUid,
        DropToken,
        StashValue,
        StashValueBatch,
        GetAuthorizationUrl,
        GetCodeByCookie,
        AuthorizeByCode,
        AuthorizeByCookie,
        GetCodeByUid,
        TryAutoLogin,
        Logout,
        IsAutoLoginDisabled,
        SetAutoLoginDisabled,
        GetLinkageCandidate,
        PerformLinkageForce,
        CorruptMasterToken,
        DowngradeAccount,
        RemoveLegacyExtraDataUid,
        RemoveAccount,
        OnPushMessageReceived,
        OnInstanceIdTokenRefresh,
        GetDebugJSon,
        AuthorizeByUserCredentials,
        IsAutoLoginFromSmartlockDisabled,
        SetAutoLoginFromSmartlockDisabled,
        UpdatePersonProfile,
        GetPersonProfile,
        UpdateAvatar,
        GetLinkageState,
        AddAccount,
        GetDeviceCode,
        AcceptDeviceAuthorization,
        AuthorizeByDeviceCode,
        PerformSync,
        SendAuthToTrack,
        AuthorizeByTrackId,
        GetAccountManagementUrl,
        AcceptAuthInTrack,
        OverrideExperiments,
        GetAnonymizedUserInfo, GetTurboAppUserInfo
    }
}
