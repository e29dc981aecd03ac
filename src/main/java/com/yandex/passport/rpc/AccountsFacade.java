/*
 * The app-process end of the account library's calls. Each call becomes one content-provider call
 * to this package's InternalProvider, named by PassportApi2.ApiMethod, with its arguments in the
 * extras; the reply bundle holds the result, or under "exception" the error the provider raised,
 * which is thrown here again as the type the caller declares.
 */
package com.yandex.passport.rpc;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yandex.metrica.IReporterInternal;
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
import com.yandex.passport.api.exception.PassportInvalidTokenException;
import com.yandex.passport.api.exception.PassportInvalidTrackIdException;
import com.yandex.passport.api.exception.PassportInvalidUrlException;
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException;
import com.yandex.passport.api.exception.PassportRuntimeUnknownException;
import com.yandex.passport.api.exception.PassportSyncLimitExceededException;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.Credentials;
import com.yandex.passport.delivery.TokenInfo;
import com.yandex.passport.delivery.TokenResult;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountModel;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.DomikEnvironment;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.internal.ui.util.ProviderUtils;
import com.yandex.passport.rpc.PassportApi2.ApiMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountsFacade {

    /** The reply's result, whatever its type. */
    public static final String RESULT_KEY = "result";
    /** The argument that is not a uid: a filter, request, token string or the like. */
    public static final String VALUE_KEY = PassportApi2.ARG_KEY;
    public static final String SECOND_VALUE_KEY = "arg2";
    public static final String CLIENT_SECRET_KEY = "client_secret";

    public final ProviderCaller providerCaller;
    public final IReporterInternal reporter;
    public final ApiConfig apiConfig;

    public AccountsFacade(ContentResolver resolver, String packageName, IReporterInternal reporter, ApiConfig apiConfig) {
        this.providerCaller = ProviderCaller.create(resolver, ProviderUtils.buildProviderUri(packageName));
        this.reporter = reporter;
        this.apiConfig = apiConfig;
    }

    /**
     * Calls the provider and hands back its reply. Errors of the types the caller expects are
     * thrown by the caller through {@link #errors(Bundle)}; a reply that is missing, or a failed
     * call, is a PassportRuntimeUnknownException.
     */
    private Bundle call(ApiMethod method, Bundle extras) throws PassportRuntimeUnknownException {
        final Bundle reply;
        try {
            reply = providerCaller.call(method.name(), null, extras);
        } catch (RemoteException | RuntimeException e) {
            throw new PassportRuntimeUnknownException(e);
        }
        if (reply == null) {
            throw new PassportRuntimeUnknownException("No reply from the provider to " + method.name());
        }
        reply.setClassLoader(PassportClassLoaders.getClassLoader());
        return reply;
    }

    private static ExceptionBundle errors(Bundle reply) throws PassportRuntimeUnknownException {
        return ExceptionBundle.fromBundle(reply);
    }

    /** For a call that declares no exception of its own. */
    private Bundle callOrThrowUnknown(ApiMethod method, Bundle extras) throws PassportRuntimeUnknownException {
        final Bundle reply = call(method, extras);
        errors(reply).rethrowUnknown();
        return reply;
    }

    private static Bundle args(Uid uid) {
        return uid.toBundle();
    }

    private static Bundle args(Parcelable value) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(VALUE_KEY, value);
        return bundle;
    }

    private static Bundle args(Uid uid, String value) {
        final Bundle bundle = uid.toBundle();
        bundle.putString(VALUE_KEY, value);
        return bundle;
    }

    private static Bundle args(Uid uid, Parcelable value) {
        final Bundle bundle = uid.toBundle();
        bundle.putParcelable(VALUE_KEY, value);
        return bundle;
    }

    private static Bundle args(Environment environment, String value) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(PassportApi2.ENVIRONMENT_KEY, environment);
        bundle.putString(VALUE_KEY, value);
        return bundle;
    }

    private static Bundle args(Uid first, Uid second) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(PassportApi2.FIRST_UID_KEY, first);
        bundle.putParcelable(PassportApi2.SECOND_UID_KEY, second);
        return bundle;
    }

    private static <T> T result(Bundle reply) {
        @SuppressWarnings("unchecked")
        final T value = (T) reply.get(RESULT_KEY);
        return value;
    }

    public List<AccountModel> getAccounts(AccountFilter filter) throws PassportRuntimeUnknownException {
        final ArrayList<AccountModel> accounts = callOrThrowUnknown(ApiMethod.GetAccountsList, args(filter))
                .getParcelableArrayList(RESULT_KEY);
        return accounts;
    }

    public AccountModel getAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetAccountByUid, args(uid));
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
        return result(reply);
    }

    public AccountModel getAccount(String accountName) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle extras = new Bundle();
        extras.putString(PassportApi2.ACCOUNT_NAME_KEY, accountName);
        final Bundle reply = call(ApiMethod.GetAccountByName, extras);
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
        return result(reply);
    }

    /** Null when no account is current. */
    public AccountModel getCurrentAccount() throws PassportRuntimeUnknownException {
        return result(callOrThrowUnknown(ApiMethod.GetCurrentAccount, new Bundle()));
    }

    public void setCurrentAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.SetCurrentAccount, args(uid));
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
    }

    public void removeAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.RemoveAccount, args(uid));
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
    }

    public DomikEnvironment getToken(Uid uid, PaymentAuthArguments arguments)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException,
            PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetToken, args(uid, arguments));
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfPassportException(PassportCredentialsNotFoundException.class)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportPaymentAuthRequiredException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void dropAllTokensByUid(Uid uid) throws PassportRuntimeUnknownException {
        callOrThrowUnknown(ApiMethod.DropAllTokensByUid, args(uid));
    }

    public void dropToken(String token) throws PassportRuntimeUnknownException {
        final Bundle extras = new Bundle();
        extras.putString(PassportApi2.OAUTH_TOKEN_KEY, token);
        callOrThrowUnknown(ApiMethod.DropToken, extras);
    }

    public void stashValue(Uid uid, String cell, String value)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle extras = args(uid);
        extras.putString(PassportApi2.STASH_CELL_KEY, cell);
        extras.putString(PassportApi2.STASH_VALUE_KEY, value);
        final Bundle reply = call(ApiMethod.StashValue, extras);
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
    }

    public void stashValue(List<Uid> uids, String cell, String value) throws PassportRuntimeUnknownException {
        final Bundle extras = new Bundle();
        extras.putParcelableArrayList(PassportApi2.UIDS_LIST_KEY, new ArrayList<>(uids));
        extras.putString(PassportApi2.STASH_CELL_KEY, cell);
        extras.putString(PassportApi2.STASH_VALUE_KEY, value);
        callOrThrowUnknown(ApiMethod.StashValueBatch, extras);
    }

    public String getAuthorizationUrl(Credentials properties)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException,
            PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetAuthorizationUrl, args(properties));
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public CodeRequest getCode(CookieRequest cookie)
            throws PassportIOException, PassportAccountNotAuthorizedException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetCodeByCookie, args(cookie));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public CodeRequest getCode(Uid uid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException, PassportIOException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetCodeByUid, args(uid));
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfPassportException(PassportCredentialsNotFoundException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    /** The credentials travel as their two strings, as the app gave them. */
    public CodeRequest getCode(Uid uid, AuthOptions credentials)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException,
            PassportRuntimeUnknownException {
        final Bundle extras = args(uid);
        extras.putString(PassportApi2.CLIENT_ID_KEY, credentials.getEncryptedId());
        extras.putString(CLIENT_SECRET_KEY, credentials.getEncryptedSecret());
        final Bundle reply = call(ApiMethod.GetCodeByUid, extras);
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public AccountModel authorizeByCode(CodeRequest code)
            throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.AuthorizeByCode, args(code));
        errors(reply)
                .throwIfPassportException(PassportCodeInvalidException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public AccountModel authorizeByCookie(CookieRequest cookie)
            throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.AuthorizeByCookie, args(cookie));
        errors(reply)
                .throwIfPassportException(PassportCookieInvalidException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public AccountModel tryAutoLogin(AutoLoginParams params)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.TryAutoLogin, args(params));
        errors(reply).throwIfPassportException(PassportAutoLoginImpossibleException.class).rethrowUnknown();
        return result(reply);
    }

    public void logout(Uid uid) throws PassportRuntimeUnknownException {
        callOrThrowUnknown(ApiMethod.Logout, args(uid));
    }

    public boolean isAutoLoginDisabled(Uid uid) throws PassportRuntimeUnknownException {
        return callOrThrowUnknown(ApiMethod.IsAutoLoginDisabled, args(uid)).getBoolean(RESULT_KEY);
    }

    public void setAutoLoginDisabled(Uid uid, boolean isDisabled) throws PassportRuntimeUnknownException {
        final Bundle extras = args(uid);
        extras.putBoolean(PassportApi2.IS_AUTO_LOGIN_DISABLED_KEY, isDisabled);
        callOrThrowUnknown(ApiMethod.SetAutoLoginDisabled, extras);
    }

    public AccountModel getLinkageCandidate(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetLinkageCandidate, args(uid));
        errors(reply).throwIfPassportException(PassportAccountNotFoundException.class).rethrowUnknown();
        return result(reply);
    }

    public void performLinkageForce(Uid first, Uid second)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.PerformLinkageForce, args(first, second));
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
    }

    public String getLinkageState(Uid first, Uid second)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException,
            PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException {
        final Bundle reply = call(ApiMethod.GetLinkageState, args(first, second));
        errors(reply)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void corruptMasterToken(Uid uid) throws PassportRuntimeUnknownException {
        callOrThrowUnknown(ApiMethod.CorruptMasterToken, args(uid));
    }

    public void downgradeAccount(Uid uid) throws PassportRuntimeUnknownException {
        callOrThrowUnknown(ApiMethod.DowngradeAccount, args(uid));
    }

    public void removeLegacyExtraDataUid(Uid uid) throws PassportRuntimeUnknownException {
        callOrThrowUnknown(ApiMethod.RemoveLegacyExtraDataUid, args(uid));
    }

    /** Push calls return nothing and raise nothing to the caller; a failure is reported. */
    public void onPushMessageReceived(String from, Bundle data) {
        final Bundle extras = new Bundle();
        extras.putString(PassportApi2.FROM_VALUE_KEY, from);
        extras.putBundle(PassportApi2.PUSH_DATA_KEY, data);
        try {
            callOrThrowUnknown(ApiMethod.OnPushMessageReceived, extras);
        } catch (PassportRuntimeUnknownException e) {
            reporter.reportError("onPushMessageReceived", e);
        }
    }

    public void onInstanceIdTokenRefresh() {
        try {
            callOrThrowUnknown(ApiMethod.OnInstanceIdTokenRefresh, new Bundle());
        } catch (PassportRuntimeUnknownException e) {
            reporter.reportError("onInstanceIdTokenRefresh", e);
        }
    }

    public String getDebugJSon() throws PassportRuntimeUnknownException {
        return callOrThrowUnknown(ApiMethod.GetDebugJSon, new Bundle()).getString(RESULT_KEY);
    }

    public AccountModel authorizeByUserCredentials(UserCredentials credentials)
            throws PassportRuntimeUnknownException, PassportIOException, PassportCredentialsNotFoundException {
        final Bundle reply = call(ApiMethod.AuthorizeByUserCredentials, args(credentials));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportCredentialsNotFoundException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public boolean isAutoLoginFromSmartlockDisabled() throws PassportRuntimeUnknownException {
        return callOrThrowUnknown(ApiMethod.IsAutoLoginFromSmartlockDisabled, new Bundle()).getBoolean(RESULT_KEY);
    }

    public void setAutoLoginFromSmartlockDisabled(boolean isDisabled) throws PassportRuntimeUnknownException {
        final Bundle extras = new Bundle();
        extras.putBoolean(PassportApi2.IS_AUTO_LOGIN_DISABLED_KEY, isDisabled);
        callOrThrowUnknown(ApiMethod.SetAutoLoginFromSmartlockDisabled, extras);
    }

    /** The account's own calls that may fail on the server: profile, avatar, URLs and sync. */
    private Bundle callAccount(ApiMethod method, Bundle extras)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle reply = call(method, extras);
        callAccountErrors(reply);
        return reply;
    }

    public void updatePersonProfile(Uid uid, AccountStatus profile)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        callAccount(ApiMethod.UpdatePersonProfile, args(uid, profile));
    }

    public AccountStatus getPersonProfile(Uid uid, boolean statusRequired)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        final Bundle extras = args(uid);
        extras.putBoolean(VALUE_KEY, statusRequired);
        return result(callAccount(ApiMethod.GetPersonProfile, extras));
    }

    public void updateAvatar(Uid uid, Uri avatarUri)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        callAccount(ApiMethod.UpdateAvatar, args(uid, avatarUri));
    }

    public TokenInfo getTurboAppAnonymizedUserInfo(AccountRequest request)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        return result(callAccount(ApiMethod.GetAnonymizedUserInfo, args(request)));
    }

    public Uri getAccountManagementUrl(Uid uid)
            throws PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException,
            PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetAccountManagementUrl, args(uid));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void performSync(Uid uid)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportSyncLimitExceededException,
            PassportAccountNotAuthorizedException {
        final Bundle reply = call(ApiMethod.PerformSync, args(uid));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .throwIfPassportException(PassportSyncLimitExceededException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .rethrowUnknown();
    }

    public AccountModel addAccount(Environment environment, String authToken)
            throws PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException,
            PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.AddAccount, args(environment, authToken));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public TokenResult getDeviceCode(Environment environment, String clientId, boolean printVerificationCode)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException {
        final Bundle extras = args(environment, clientId);
        extras.putBoolean(SECOND_VALUE_KEY, printVerificationCode);
        final Bundle reply = call(ApiMethod.GetDeviceCode, extras);
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void acceptDeviceAuthorization(Uid uid, String userCode)
            throws PassportRuntimeUnknownException, PassportIOException, PassportAccountNotFoundException,
            PassportAccountNotAuthorizedException, PassportFailedResponseException {
        callAccount(ApiMethod.AcceptDeviceAuthorization, args(uid, userCode));
    }

    public AccountModel authorizeByDeviceCode(Environment environment, String deviceCode)
            throws PassportRuntimeUnknownException, PassportIOException, PassportAuthorizationPendingException,
            PassportFailedResponseException {
        final Bundle reply = call(ApiMethod.AuthorizeByDeviceCode, args(environment, deviceCode));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportAuthorizationPendingException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void sendAuthToTrack(Uid uid, String trackId)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidTrackIdException {
        final Bundle reply = call(ApiMethod.SendAuthToTrack, args(uid, trackId));
        errors(reply).throwIfPassportException(PassportInvalidTrackIdException.class);
        callAccountErrors(reply);
    }

    public boolean acceptAuthInTrack(Uid uid, Uri uri)
            throws PassportIOException, PassportFailedResponseException, PassportRuntimeUnknownException,
            PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException {
        final Bundle reply = call(ApiMethod.AcceptAuthInTrack, args(uid, uri));
        errors(reply).throwIfPassportException(PassportInvalidUrlException.class);
        callAccountErrors(reply);
        return reply.getBoolean(RESULT_KEY);
    }

    private static void callAccountErrors(Bundle reply)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException,
            PassportAccountNotFoundException, PassportRuntimeUnknownException {
        errors(reply)
                .throwIfPassportException(PassportAccountNotAuthorizedException.class)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfPassportException(PassportAccountNotFoundException.class)
                .rethrowUnknown();
    }

    public AccountModel authorizeByTrackId(TrackId trackId)
            throws PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.AuthorizeByTrackId, args(trackId));
        errors(reply)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfIOException(PassportIOException.class)
                .rethrowUnknown();
        return result(reply);
    }

    public void overrideExperiments(Map<String, String> experiments) throws PassportRuntimeUnknownException {
        final Bundle values = new Bundle();
        for (Map.Entry<String, String> entry : experiments.entrySet()) {
            values.putString(entry.getKey(), entry.getValue());
        }
        final Bundle extras = new Bundle();
        extras.putBundle(PassportApi2.EXTRAS_KEY, values);
        callOrThrowUnknown(ApiMethod.OverrideExperiments, extras);
    }

    public TokenInfo getTurboAppUserInfo(Environment environment, String clientToken)
            throws PassportIOException, PassportFailedResponseException, PassportInvalidTokenException,
            PassportRuntimeUnknownException {
        final Bundle reply = call(ApiMethod.GetTurboAppUserInfo, args(environment, clientToken));
        errors(reply)
                .throwIfIOException(PassportIOException.class)
                .throwIfPassportException(PassportFailedResponseException.class)
                .throwIfPassportException(PassportInvalidTokenException.class)
                .rethrowUnknown();
        return result(reply);
    }

}
