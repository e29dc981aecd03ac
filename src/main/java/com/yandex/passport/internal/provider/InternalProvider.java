package com.yandex.passport.internal.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.Credentials;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.internal.sso.common.SsoAccountsSyncHelper;
import com.yandex.passport.internal.ui.util.PassportClassLoaders;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.rpc.AccountsFacade;
import com.yandex.passport.rpc.ExceptionBundle;
import com.yandex.passport.rpc.PassportApi2;
import com.yandex.passport.rpc.PassportApiImpl;
import com.yandex.passport.sso.SsoAccountsApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account library's content provider, through which the app's calls reach the library's
 * process: each call names a {@link PassportApi2.ApiMethod}, carries its arguments in the extras
 * as {@link AccountsFacade} puts them, and is answered by the process's rpc PassportApiImpl. The
 * reply holds the result, or the error raised, packed by {@link ExceptionBundle}. The other SSO applications ask it
 * for this application's accounts.
 */
public class InternalProvider extends ContentProvider {

    /** Set when the provider is started in the library's process. */
    public static volatile boolean isEnabled;

    @Override
    public boolean onCreate() {
        isEnabled = true;
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (SsoAccountsSyncHelper.METHOD_GET_ACCOUNTS.equals(method)) {
            return getSsoAccounts();
        }
        final Bundle args = extras == null ? new Bundle() : extras;
        args.setClassLoader(PassportClassLoaders.getClassLoader());
        try {
            final Bundle reply = new Bundle();
            dispatch(PassportApi2.ApiMethod.valueOf(method), args, reply);
            return reply;
        } catch (Exception e) {
            Logger.warn("call " + method + " failed", e);
            return ExceptionBundle.toBundle(e);
        }
    }

    /**
     * Another SSO application asks for this one's accounts (SsoAccountsSyncHelper.syncWithApplication): only one signed
     * with this application's keys gets them; a refusal or failure is answered as SsoAccountsApi's error bundle.
     */
    private Bundle getSsoAccounts() {
        try {
            final SsoAccountsApi ssoAccountsApi = DaggerWrapper.getPassportProcessGlobalComponent().getSsoAccountsApi();
            ssoAccountsApi.checkCallingPackage(String.valueOf(getCallingPackage()));
            return ssoAccountsApi.getAccounts();
        } catch (Exception e) {
            Logger.warn("SSO accounts refused", e);
            return SsoAccountsApi.Companion.createErrorBundle(String.valueOf(e.getMessage()));
        }
    }

    private static void dispatch(PassportApi2.ApiMethod method, Bundle args, Bundle reply) throws Exception {
        final PassportApiImpl api = DaggerWrapper.getPassportProcessGlobalComponent().getPassportApi();
        final String result = AccountsFacade.RESULT_KEY;
        final String value = AccountsFacade.VALUE_KEY;
        switch (method) {
            case Echo:
                reply.putAll(args);
                break;
            case GetAccountsList:
                reply.putParcelableArrayList(result, api.getAccountList((AccountFilter) args.getParcelable(value)));
                break;
            case GetAccountByUid:
                reply.putParcelable(result, api.getAccountByUid(Uid.fromBundle(args)));
                break;
            case GetAccountByName:
                reply.putParcelable(result, api.getAccount(args.getString(PassportApi2.ACCOUNT_NAME_KEY)));
                break;
            case GetCurrentAccount:
                reply.putParcelable(result, api.getCurrentAccount());
                break;
            case SetCurrentAccount:
                api.setCurrentAccount(Uid.fromBundle(args));
                break;
            case GetToken:
                reply.putParcelable(result, api.getSessionFor(Uid.fromBundle(args), (PaymentAuthArguments) args.getParcelable(value)));
                break;
            case DropAllTokensByUid:
                api.logoutAccount(Uid.fromBundle(args));
                break;
            case DropToken:
                api.dropToken(args.getString(PassportApi2.OAUTH_TOKEN_KEY));
                break;
            case StashValue:
                api.storeAccountValue(Uid.fromBundle(args), args.getString(PassportApi2.STASH_CELL_KEY),
                        args.getString(PassportApi2.STASH_VALUE_KEY));
                break;
            case StashValueBatch: {
                final List<Uid> uids = args.getParcelableArrayList(PassportApi2.UIDS_LIST_KEY);
                api.stashValue(uids, args.getString(PassportApi2.STASH_CELL_KEY), args.getString(PassportApi2.STASH_VALUE_KEY));
                break;
            }
            case GetAuthorizationUrl:
                reply.putString(result, api.getAuthorizationUrl((Credentials) args.getParcelable(value)));
                break;
            case GetCodeByCookie:
                reply.putParcelable(result, api.requestCodeByCookie((CookieRequest) args.getParcelable(value)));
                break;
            case AuthorizeByCode:
                reply.putParcelable(result, api.getAccountByCode((CodeRequest) args.getParcelable(value)));
                break;
            case AuthorizeByCookie:
                reply.putParcelable(result, api.getAccountByCookie((CookieRequest) args.getParcelable(value)));
                break;
            case GetCodeByUid: {
                final Uid uid = Uid.fromBundle(args);
                final String clientId = args.getString(PassportApi2.CLIENT_ID_KEY);
                reply.putParcelable(result, clientId == null
                        ? api.requestAccountCode(uid)
                        : api.createCodeRequest(uid, new AuthOptions(clientId, args.getString(AccountsFacade.CLIENT_SECRET_KEY))));
                break;
            }
            case TryAutoLogin:
                reply.putParcelable(result, api.autoLogin((AutoLoginParams) args.getParcelable(value)));
                break;
            case Logout:
                api.resetAccount(Uid.fromBundle(args));
                break;
            case IsAutoLoginDisabled:
                reply.putBoolean(result, api.isAccountActive(Uid.fromBundle(args)));
                break;
            case SetAutoLoginDisabled:
                api.setAutoLoginEnabled(Uid.fromBundle(args), args.getBoolean(PassportApi2.IS_AUTO_LOGIN_DISABLED_KEY));
                break;
            case GetLinkageCandidate:
                reply.putParcelable(result, api.getAccountInfo(Uid.fromBundle(args)));
                break;
            case PerformLinkageForce:
                api.linkAccounts((Uid) args.getParcelable(PassportApi2.FIRST_UID_KEY), (Uid) args.getParcelable(PassportApi2.SECOND_UID_KEY));
                break;
            case GetLinkageState:
                reply.putString(result, api.getLinkageCode((Uid) args.getParcelable(PassportApi2.FIRST_UID_KEY),
                        (Uid) args.getParcelable(PassportApi2.SECOND_UID_KEY)));
                break;
            case CorruptMasterToken:
                api.clearTokens(Uid.fromBundle(args));
                break;
            case DowngradeAccount:
                api.clearExtraData(Uid.fromBundle(args));
                break;
            case RemoveLegacyExtraDataUid:
                api.removeLegacyData(Uid.fromBundle(args));
                break;
            case RemoveAccount:
                api.updateAccount(Uid.fromBundle(args));
                break;
            case OnPushMessageReceived:
                api.onPushMessageReceived(args.getString(PassportApi2.FROM_VALUE_KEY), args.getBundle(PassportApi2.PUSH_DATA_KEY));
                break;
            case OnInstanceIdTokenRefresh:
                api.onInstanceIdTokenRefresh();
                break;
            case GetDebugJSon:
                reply.putString(result, api.getDebugJSon());
                break;
            case AuthorizeByUserCredentials:
                reply.putParcelable(result, api.loginWithCredentials((UserCredentials) args.getParcelable(value)));
                break;
            case IsAutoLoginFromSmartlockDisabled:
                reply.putBoolean(result, api.isAutoLoginFromSmartlockDisabled());
                break;
            case SetAutoLoginFromSmartlockDisabled:
                api.setAutoLoginFromSmartlockDisabled(args.getBoolean(PassportApi2.IS_AUTO_LOGIN_DISABLED_KEY));
                break;
            case UpdatePersonProfile:
                api.setAccountStatus(Uid.fromBundle(args), (AccountStatus) args.getParcelable(value));
                break;
            case GetPersonProfile:
                reply.putParcelable(result, api.getAccountStatus(Uid.fromBundle(args), args.getBoolean(value)));
                break;
            case UpdateAvatar:
                api.authorizeByUri(Uid.fromBundle(args), (Uri) args.getParcelable(value));
                break;
            case AddAccount:
                reply.putParcelable(result, api.getAccountByTrackId(environment(args), args.getString(value)));
                break;
            case GetDeviceCode:
                reply.putParcelable(result, api.fetchToken(environment(args), args.getString(value),
                        args.getBoolean(AccountsFacade.SECOND_VALUE_KEY)));
                break;
            case AcceptDeviceAuthorization:
                api.setAccountName(Uid.fromBundle(args), args.getString(value));
                break;
            case AuthorizeByDeviceCode:
                reply.putParcelable(result, api.getAccountByToken(environment(args), args.getString(value)));
                break;
            case PerformSync:
                api.performSync(Uid.fromBundle(args));
                break;
            case SendAuthToTrack:
                api.acceptTrack(Uid.fromBundle(args), args.getString(value));
                break;
            case AuthorizeByTrackId:
                reply.putParcelable(result, api.getAccountByClient((TrackId) args.getParcelable(value)));
                break;
            case GetAccountManagementUrl:
                reply.putParcelable(result, api.getManagementUrl(Uid.fromBundle(args)));
                break;
            case AcceptAuthInTrack:
                reply.putBoolean(result, api.isUrlAllowed(Uid.fromBundle(args), (Uri) args.getParcelable(value)));
                break;
            case OverrideExperiments: {
                final Bundle values = args.getBundle(PassportApi2.EXTRAS_KEY);
                final Map<String, String> experiments = new HashMap<>();
                for (String key : values.keySet()) {
                    experiments.put(key, values.getString(key));
                }
                api.overrideExperiments(experiments);
                break;
            }
            case GetAnonymizedUserInfo:
                reply.putParcelable(result, api.getAccountDetails((AccountRequest) args.getParcelable(value)));
                break;
            case GetTurboAppUserInfo:
                reply.putParcelable(result, api.getTokenInfo(environment(args), args.getString(value)));
                break;
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static Environment environment(Bundle args) {
        return args.getParcelable(PassportApi2.ENVIRONMENT_KEY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
