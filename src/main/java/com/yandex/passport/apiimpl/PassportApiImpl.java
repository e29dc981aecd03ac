/*
 * Implements the public and internal account APIs as a thin layer in front of one AccountsFacade
 * built over the app's ContentResolver and package name. Most calls follow one path: a process
 * check that only reports, conversion of public argument types into internal ones through their
 * Companion or FACTORY converters, one facade call, and on any RuntimeException a generic error
 * report before the same exception is rethrown, while checked exceptions pass through unreported.
 * Intent factories build launch intents for each flow's activity, and several of them skip the
 * check and the reporting. Blank codes or tokens are reported as a wrong-data event carrying the
 * method name and uid.
 */
package com.yandex.passport.apiimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.R;
import com.yandex.passport.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.internal.AccountFilter;
import com.yandex.passport.internal.AccountModel;
import com.yandex.passport.internal.ApiConfig;
import com.yandex.passport.internal.AuthOptions;
import com.yandex.passport.internal.AutoLoginParams;
import com.yandex.passport.internal.BindPhoneProperties;
import com.yandex.passport.internal.BuildFlags;
import com.yandex.passport.internal.CodeRequest;
import com.yandex.passport.internal.CookieRequest;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.SocialApplicationBindProperties;
import com.yandex.passport.internal.SocialBindParams;
import com.yandex.passport.internal.Uid;
import com.yandex.passport.autologin.AutoLoginController;
import com.yandex.passport.internal.ui.util.StringUtil;
import com.yandex.passport.delivery.AccountRequest;
import com.yandex.passport.delivery.AccountStatus;
import com.yandex.passport.delivery.AuthProperties;
import com.yandex.passport.internal.delivery.Builders;
import com.yandex.passport.delivery.TrackId;
import com.yandex.passport.delivery.Credentials;
import com.yandex.passport.delivery.TokenResult;
import com.yandex.passport.internal.model.PaymentAuthArguments;
import com.yandex.passport.a.push.SyncService;
import com.yandex.passport.rpc.AccountsFacade;
import com.yandex.passport.api.PassportAccount;
import com.yandex.passport.api.PassportAccountNotAuthorizedProperties;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportAuthByQrProperties;
import com.yandex.passport.api.PassportAuthorizationUrlProperties;
import com.yandex.passport.api.PassportAutoLoginProperties;
import com.yandex.passport.api.PassportAutoLoginResult;
import com.yandex.passport.api.PassportBindPhoneProperties;
import com.yandex.passport.api.PassportCode;
import com.yandex.passport.api.PassportCookie;
import com.yandex.passport.api.PassportCredentials;
import com.yandex.passport.api.PassportEnvironment;
import com.yandex.passport.api.PassportFilter;
import com.yandex.passport.api.PassportLoginProperties;
import com.yandex.passport.api.PassportPaymentAuthArguments;
import com.yandex.passport.api.PassportPersonProfile;
import com.yandex.passport.api.PassportSocialApplicationBindProperties;
import com.yandex.passport.api.PassportSocialBindProperties;
import com.yandex.passport.api.PassportTheme;
import com.yandex.passport.api.PassportToken;
import com.yandex.passport.api.PassportTrackId;
import com.yandex.passport.api.PassportTurboAppAuthProperties;
import com.yandex.passport.api.PassportTurboAppJwtToken;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.api.PassportUserCredentials;
import com.yandex.passport.api.UserCredentials;
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.api.exception.PassportAuthorizationPendingException;
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.passport.api.exception.PassportAutoLoginRetryRequiredException;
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
import com.yandex.passport.api.internal.PassportInternalApi;
import com.yandex.passport.internal.provider.InternalProvider;
import com.yandex.passport.internal.ui.AccountNotAuthorizedActivity;
import com.yandex.passport.internal.ui.AutoLoginActivity;
import com.yandex.passport.internal.ui.SocialApplicationBindActivity;
import com.yandex.passport.internal.ui.SocialBindActivity;
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity;
import com.yandex.passport.internal.ui.authsdk.AuthSdkActivity;
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity;
import com.yandex.passport.internal.ui.autologin.AutoLoginRetryActivity;
import com.yandex.passport.internal.ui.router.RouterActivity;
import com.yandex.passport.internal.ui.tv.AuthInWebViewActivity;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API implementation.
 */

public class PassportApiImpl implements PassportApi, PassportInternalApi {

    /**
     * Receives the generic error reports, the process-mismatch diagnostics and the wrong-data
     * events; the same reporter is also handed to the AccountsFacade and to each
     * AutoLoginController this class creates.
     */
    public final IReporterInternal mReporter;

    /**
     * Every account operation ends up here; it is created once in the constructor and shared by
     * all calls, so this class keeps no per-call state of its own.
     */
    public final AccountsFacade mAccountsFacade;
    /**
     * Read once from the passport_process_name string resource; only its blankness feeds
     * mIsInPassportProcess, and its text is quoted into mismatch reports. It is public and not
     * final, so a later write changes the report text but not the flag.
     */
    public String mProcessName;
    /**
     * True exactly when the resource string was blank at construction, as judged by
     * StringUtil.isBlank; checkNotInPassportProcess reports only when this is false.
     */
    public boolean mIsInPassportProcess;

    /**
     * mReporter is assigned before the facade is built because the same reporter is passed into
     * AccountsFacade, together with the content resolver, this app's package name and a freshly
     * created ApiConfig.
     */
    public PassportApiImpl(Context context, IReporterInternal reporter) {
        mReporter = reporter;
        mProcessName = context.getResources().getString(R.string.passport_process_name);
        mIsInPassportProcess = StringUtil.isBlank(mProcessName);
        mAccountsFacade = new AccountsFacade(context.getContentResolver(), context.getPackageName(),
                reporter, new ApiConfig());
    }

    /**
     * Static helper that fetches an internal reporter from the metrics library for the given
     * context and a fixed key string; the result is suited to the reporter argument of the
     * constructor.
     */
    public static IReporterInternal createReporter(Context context) {
        return YandexMetricaInternal.getReporter(context, "YOUR_METRICA_API_KEY");
    }

    /**
     * Guard run first by most public methods. It never throws: when its conditions hold it builds
     * a RuntimeException only to capture a stack trace, sends it as a diagnostics event, logs it,
     * and returns so the call proceeds as usual.
     */
    private void checkNotInPassportProcess() {
        // All three conditions must hold: the internal provider is enabled, the build is not a
        // debug build, and mIsInPassportProcess is false, meaning the process-name resource was
        // not blank. Debug builds therefore never produce this report.
        if (InternalProvider.isEnabled && !BuildFlags.isDebug && !mIsInPassportProcess) {
            final RuntimeException e = new RuntimeException(
                    "This method must not be called from ':passport' process"
            );
            // The report is sent before the log call and the exception is never thrown, so if the
            // reporter itself throws, the log line is skipped and that reporter exception reaches
            // the caller.
            reportProcessMismatch(e);
            Logger.log(e);
        }
    }

    /**
     * Sends the diagnostics event with three fields: the process name wrapped in single quotes so
     * leading or trailing spaces stay visible, a fixed library version string, and the full stack
     * trace text from Log.getStackTraceString.
     */
    private void reportProcessMismatch(RuntimeException e) {
        final Map<String, Object> data = new HashMap<>();
        data.put("passport_process_name", "'" + mProcessName + "'");
        data.put("am_version", "7.15.0");
        data.put("error", Log.getStackTraceString(e));
        mReporter.reportEvent(
                AnalyticsTrackerEvent.PassportErrorEvent.THROW_IF_IN_PASSPORT_PROCESS_WARNING.getValue(), data);
    }

    /**
     * Converts the public uid with Uid.Companion.from and passes it with the uri to the facade,
     * returning its boolean unchanged. A RuntimeException is reported through reportError and
     * rethrown; the declared checked exceptions are not caught, so they reach the caller
     * unreported.
     */
    @Override
    public boolean acceptAuthInTrack(PassportUid uid, Uri uri)
            throws PassportIOException, PassportFailedResponseException, PassportRuntimeUnknownException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidUrlException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.acceptAuthInTrack(Uid.Companion.from(uid), uri);
        } catch (RuntimeException e) {
            reportError(e);
            // Rethrowing the caught object itself rather than a wrapper keeps its type and stack
            // trace, so callers catching a specific RuntimeException subclass still match; every
            // method below relies on the same pattern.
            throw e;
        }
    }

    /**
     * Returns nothing, so success is only the absence of an exception; the user code string goes
     * to the facade untouched next to the converted uid.
     */
    @Override
    public void acceptDeviceAuthorization(PassportUid uid, String userCode)
            throws PassportRuntimeUnknownException, PassportIOException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.acceptDeviceAuthorization(Uid.Companion.from(uid), userCode);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Environment.from maps the public environment to the internal one inside the try block, so a
     * conversion failure is reported the same way as a facade failure; the token string is passed
     * as is.
     */
    @Override
    public PassportAccount addAccount(PassportEnvironment environment, String authToken)
            throws PassportIOException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.addAccount(Environment.from(environment), authToken);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Wraps the code in an internal CodeRequest through its Companion converter; the conversion
     * runs inside the try block, so a failure there is reported like one from the facade.
     */
    @Override
    public PassportAccount authorizeByCode(PassportCode code)
            throws PassportCodeInvalidException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.authorizeByCode(CodeRequest.Companion.from(code));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Same shape as authorizeByCode, with the cookie converted into a CookieRequest before the
     * facade call.
     */
    @Override
    public PassportAccount authorizeByCookie(PassportCookie cookie)
            throws PassportCookieInvalidException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.authorizeByCookie(CookieRequest.Companion.from(cookie));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Exchanges a device code for an account in the converted environment. Checked exceptions such
     * as PassportAuthorizationPendingException escape the RuntimeException handler, so they reach
     * the caller without a generic error report.
     */
    @Override
    public PassportAccount authorizeByDeviceCode(PassportEnvironment environment, String deviceCode)
            throws PassportRuntimeUnknownException, PassportIOException, PassportAuthorizationPendingException, PassportFailedResponseException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.authorizeByDeviceCode(Environment.from(environment), deviceCode);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The track id becomes a TrackId through fromTrackId, the same conversion
     * createAuthorizeByTrackIdIntent uses, so both paths hand their consumer the same request
     * shape.
     */
    @Override
    public PassportAccount authorizeByTrackId(PassportTrackId trackId)
            throws PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.authorizeByTrackId(TrackId.Companion.fromTrackId(trackId));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Converts the public credentials with UserCredentials.Companion.from before the facade call;
     * the facade's account is returned unchanged.
     */
    @Override
    public PassportAccount authorizeByUserCredentials(PassportUserCredentials userCredentials)
            throws PassportRuntimeUnknownException, PassportIOException, PassportCredentialsNotFoundException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.authorizeByUserCredentials(UserCredentials.Companion.from(userCredentials));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Forwarded to the facade for the converted uid; nothing is returned, and only runtime
     * failures are reported.
     */
    @Override
    public void corruptMasterToken(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.corruptMasterToken(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Unlike the facade-backed methods, this runs neither the process check nor error reporting,
     * so a conversion failure reaches the caller unreported. The properties become Builders and go
     * to the AccountNotAuthorizedActivity intent factory.
     */
    @Override
    public Intent createAccountNotAuthorizedIntent(Context context, PassportAccountNotAuthorizedProperties properties) {
        final Builders builders = Builders.Companion.from(properties);
        return AccountNotAuthorizedActivity.Companion.createIntent(context, builders);
    }

    /**
     * Also unguarded and unreported; the QR properties become AuthProperties and open
     * AuthInWebViewActivity. The overload taking an environment and a theme builds these
     * properties and delegates here.
     */
    @Override
    public Intent createAuthorizationByQrIntent(Context context, PassportAuthByQrProperties properties) {
        final AuthProperties authProperties = AuthProperties.Companion.fromProperties(properties);
        return AuthInWebViewActivity.Companion.createIntent(context, authProperties);
    }

    /**
     * Both conversions happen before the intent is built, with no process check or reporting
     * around them, so their failures propagate as is.
     */
    @Override
    public Intent createAuthorizeByTrackIdIntent(Context context, PassportLoginProperties loginProperties, PassportTrackId trackId) {
        final LoginProperties properties = LoginProperties.Companion.fromLoginProperties(loginProperties);
        final TrackId request = TrackId.Companion.fromTrackId(trackId);
        return AuthByTrackActivity.Companion.createIntent(context, properties, request);
    }

    /**
     * Unlike the neighbouring intent factories, this one is guarded and reported: both conversions
     * and the intent creation sit inside the try block.
     */
    @Override
    public Intent createAutoLoginIntent(Context context, PassportUid uid, PassportAutoLoginProperties autoLoginParams) {
        checkNotInPassportProcess();
        try {
            Uid internalUid = Uid.Companion.from(uid);
            AutoLoginParams params = AutoLoginParams.Companion.from(autoLoginParams);
            return AutoLoginActivity.Companion.createIntent(context, internalUid, params);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Takes internal types directly, so no conversion is done, and there is no guard or reporting;
     * the wrong-password flag is passed straight to AutoLoginRetryActivity.
     */
    @Override
    public Intent createAutoLoginRetryIntent(Context context, AutoLoginParams params, UserCredentials credentials, boolean wrongPasswordError) {
        return AutoLoginRetryActivity.createIntent(context, params, credentials, wrongPasswordError);
    }

    /**
     * Builds LoginProperties from scratch: the theme is copied, the account filter is limited to
     * the environment of the uid inside the properties, and the bind-phone settings are converted.
     * properties.getUid() is dereferenced, so a null uid throws before any intent exists,
     * unreported since there is no try block.
     */
    @Override
    public Intent createBindPhoneIntent(Context context, PassportBindPhoneProperties properties) {
        return RouterActivity.createIntentWithAccount(
                context,
                new LoginProperties.LoginPropertiesBuilder()
                        .setTheme(properties.getTheme())
                        .setFilter(new AccountFilter.AccountFilterBuilder()
                                .setPrimaryEnvironment(properties.getUid().getEnvironment())
                                .build()
                        )
                        .setBindPhoneProperties(BindPhoneProperties.Companion.from(properties))
                        .build()
        );
    }

    /**
     * Converts the public login properties and asks RouterActivity for an intent; the
     * three-argument overload adds a login hint on top of the same conversion.
     */
    @Override
    public Intent createLoginIntent(Context context, PassportLoginProperties properties) {
        checkNotInPassportProcess();
        try {
            return RouterActivity.createIntentWithAccount(
                    context,
                    LoginProperties.Companion.fromLoginProperties(properties)
            );
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * A null uid is allowed and passed on as null because the conversion is skipped for it; the
     * track id string goes through unchanged.
     */
    @Override
    public Intent createSendAuthToTrackIntent(Context context, String trackId, PassportUid uid) {
        Uid internalUid = uid == null ? null : Uid.Companion.from(uid);
        return SendAuthToTrackActivity.Companion.createIntent(context, trackId, internalUid);
    }

    /**
     * Uses the FACTORY converter of SocialApplicationBindProperties rather than a Companion one;
     * the conversion sits inside the try block, so its failures are reported.
     */
    @Override
    public Intent createSocialApplicationBindIntent(Context context, PassportSocialApplicationBindProperties properties) {
        checkNotInPassportProcess();
        try {
            return SocialApplicationBindActivity.createIntent(
                    context,
                    SocialApplicationBindProperties.fromProperties(properties)
            );
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Converts the properties into SocialBindParams and builds the SocialBindActivity intent,
     * reporting any RuntimeException from either step.
     */
    @Override
    public Intent createSocialBindIntent(Context context, PassportSocialBindProperties properties) {
        checkNotInPassportProcess();
        try {
            return SocialBindActivity.createIntent(context, SocialBindParams.Companion.fromProperties(properties));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * No guard or reporting: the turbo-app properties become an AccountRequest for
     * AuthSdkActivity, the same conversion getTurboAppAnonymizedUserInfo uses for its facade call.
     */
    @Override
    public Intent createTurboAppAuthIntent(Context context, PassportTurboAppAuthProperties properties) {
        AccountRequest accountRequest = AccountRequest.Companion.from(properties);
        return AuthSdkActivity.Companion.createIntent(context, accountRequest);
    }


    /**
     * Forwarded to the facade with the converted uid; success is only the absence of an exception.
     */
    @Override
    public void downgradeAccount(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.downgradeAccount(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Acts on every token of the converted uid in one facade call, unlike dropToken, which takes a
     * single token string.
     */
    @Override
    public void dropAllTokensByUid(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.dropAllTokensByUid(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * A blank token is reported as wrong data, but the call is not stopped: the same token is
     * still forwarded to the facade afterwards.
     */
    @Override
    public void dropToken(String authToken) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            // For example, a token made only of spaces makes StringUtil.isBlank true, so an event
            // with method_name dropToken and uid "0" is sent, 0 being used because no uid is known
            // here.
            if (StringUtil.isBlank(authToken)) {
                reportMethodCall("dropToken", /*uid*/ 0);
            }
            mAccountsFacade.dropToken(authToken);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Looks up one account by converted uid; the deprecated overload further down looks it up by
     * account name instead.
     */
    @Override
    public PassportAccount getAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getAccount(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Converts the uid and returns the facade's management Uri unchanged.
     */
    @Override
    public Uri getAccountManagementUrl(PassportUid uid)
            throws PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getAccountManagementUrl(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The facade's list is copied into a new ArrayList typed as PassportAccount, widening the
     * element type to the public interface; the caller gets its own list, though the account
     * objects are the same ones.
     */
    @Override
    public List<PassportAccount> getAccounts(PassportFilter filter) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            List<AccountModel> list = mAccountsFacade.getAccounts(AccountFilter.Companion.from(filter));
            // Presized to the source list so addAll never has to grow it; an empty facade result
            // yields an empty list.
            final List<PassportAccount> ret = new ArrayList<>(list.size());
            ret.addAll(list);
            return ret;
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Convenience overload: packs uid, return URL and tld into PassportAuthorizationUrlProperties
     * and records yandexuid as an analytics parameter under that key, then delegates, so the guard
     * and reporting run once in the delegate.
     */
    @Override
    public String getAuthorizationUrl(PassportUid uid, String returnUrl, String tld, String yandexuid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException {
        return getAuthorizationUrl(PassportAuthorizationUrlProperties.Builder.Factory.create()
                .setUid(uid)
                .setReturnUrl(returnUrl)
                .setTld(tld)
                .addAnalyticsParam("yandexuid", yandexuid)
                .build());
    }

    /**
     * The properties become Credentials, and the facade returns the authorization URL as a string.
     */
    @Override
    public String getAuthorizationUrl(PassportAuthorizationUrlProperties properties)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getAuthorizationUrl(Credentials.Companion.from(properties));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * A blank code is reported as wrong data with the caller's uid value but is still returned,
     * unlike getToken, which throws for a blank value.
     */
    @Override
    public PassportCode getCode(PassportUid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            CodeRequest codeRequest = mAccountsFacade.getCode(Uid.Companion.from(uid));
            if (StringUtil.isBlank(codeRequest.getValue())) {
                reportMethodCall("getCode", uid.getValue());
            }
            return codeRequest;
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Takes no arguments; whichever account the facade treats as current is returned as is.
     */
    @Override
    public PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getCurrentAccount();
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Returns the facade's debug string unchanged, reporting only runtime failures.
     */
    @Override
    public String getDebugJSon() throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getDebugJSon();
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Deprecated lookup by account name rather than uid; the name string goes to the facade
     * without any conversion.
     */
    @Override
    @Deprecated
    public PassportAccount getAccount(String accountName) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getAccount(accountName);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Converts the uid and returns the facade's linkage candidate account.
     */
    @Override
    public PassportAccount getLinkageCandidate(PassportUid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getLinkageCandidate(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The order of the two uids matters: the first is passed as the SAML SSO account and the
     * second as the destination, the same order performLinkageForce uses.
     */
    @Override
    public String getLinkageState(PassportUid samlSsoUid, PassportUid destinationUid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException, PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getLinkageState(Uid.Companion.from(samlSsoUid), Uid.Companion.from(destinationUid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * statusRequired is passed through unchanged next to the converted uid.
     */
    @Override
    public PassportPersonProfile getPersonProfile(PassportUid uid, boolean statusRequired)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getPersonProfile(Uid.Companion.from(uid), statusRequired);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Delegates with null payment arguments, so the argument conversion in the overload is
     * skipped.
     */
    @Override
    public PassportToken getToken(PassportUid uid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException, PassportRuntimeUnknownException {
        return getToken(uid, null);
    }

    /**
     * Null payment arguments stay null, otherwise fromArguments converts them. If the facade's
     * token has a blank value, a wrong-data event is sent with the uid and
     * PassportAccountNotAuthorizedException is thrown instead, so this method never returns a
     * blank token.
     */
    @Override
    public PassportToken getToken(PassportUid uid, PassportPaymentAuthArguments paymentAuthArguments)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportPaymentAuthRequiredException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            PaymentAuthArguments arguments = paymentAuthArguments == null
                    ? null
                    : PaymentAuthArguments.Companion.fromArguments(paymentAuthArguments);
            // A null token object would fail at getValue on the next line with a
            // NullPointerException, which the catch below reports and rethrows.
            PassportToken token = mAccountsFacade.getToken(Uid.Companion.from(uid), arguments);
            if (StringUtil.isBlank(token.getValue())) {
                // A blank token is reported and treated as not authorized
                reportMethodCall("getToken", uid.getValue());
                throw new PassportAccountNotAuthorizedException();
            }
            return token;
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Converts the properties into an AccountRequest, the shape createTurboAppAuthIntent also
     * builds, and returns the facade's JWT token object.
     */
    @Override
    public PassportTurboAppJwtToken getTurboAppAnonymizedUserInfo(PassportTurboAppAuthProperties properties)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getTurboAppAnonymizedUserInfo(AccountRequest.Companion.from(properties));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The client token string is passed as is together with the converted environment.
     */
    @Override
    public PassportTurboAppJwtToken getTurboAppUserInfo(PassportEnvironment environment, String clientToken)
            throws PassportIOException, PassportFailedResponseException, PassportInvalidTokenException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getTurboAppUserInfo(Environment.from(environment), clientToken);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Reads the per-account flag for the converted uid; setAutoLoginDisabled writes it.
     */
    @Override
    public boolean isAutoLoginDisabled(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.isAutoLoginDisabled(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Reads the account-independent flag; setAutoLoginFromSmartlockDisabled writes it.
     */
    @Override
    public boolean isAutoLoginFromSmartlockDisabled() throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.isAutoLoginFromSmartlockDisabled();
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Forwarded with the converted uid; nothing is returned.
     */
    @Override
    public void logout(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.logout(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Declares no checked exceptions, yet runtime failures are still reported and rethrown like
     * everywhere else.
     */
    @Override
    public void onInstanceIdTokenRefresh() {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.onInstanceIdTokenRefresh();
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Only messages whose sender id SyncService recognises are forwarded, and the return value
     * tells the caller whether the message was taken; others return false untouched. There is no
     * try block, so facade failures propagate unreported.
     */
    @Override
    public boolean onPushMessageReceived(String from, Bundle data) {
        checkNotInPassportProcess();
        if (SyncService.isPushSenderId(from)) {
            mAccountsFacade.onPushMessageReceived(from, data);
            return true;
        }
        return false;
    }

    /**
     * The experiments map is handed to the facade as is.
     */
    @Override
    public void overrideExperiments(Map<String, String> experiments) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.overrideExperiments(experiments);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Same uid order as getLinkageState: SAML SSO account first, destination second.
     */
    @Override
    public void performLinkageForce(PassportUid samlSsoUid, PassportUid destinationUid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportFailedResponseException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.performLinkageForce(Uid.Companion.from(samlSsoUid), Uid.Companion.from(destinationUid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Forwarded with the converted uid; the declared failures, such as the sync-limit exception,
     * are checked and pass through unreported.
     */
    @Override
    public void performSync(PassportUid uid)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportSyncLimitExceededException, PassportAccountNotAuthorizedException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.performSync(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Removes the account of the converted uid through the facade.
     */
    @Override
    public void removeAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.removeAccount(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Forwarded with the converted uid; nothing is returned.
     */
    @Override
    public void removeLegacyExtraDataUid(PassportUid uid) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.removeLegacyExtraDataUid(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Counterpart of createSendAuthToTrackIntent without the UI: here the uid is converted
     * directly with no null shortcut, and the track id string is passed unchanged.
     */
    @Override
    public void sendAuthToTrack(PassportUid uid, String trackId)
            throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportInvalidTrackIdException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.sendAuthToTrack(Uid.Companion.from(uid), trackId);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Writes the per-account flag that isAutoLoginDisabled reads.
     */
    @Override
    public void setAutoLoginDisabled(PassportUid uid, boolean isDisabled) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.setAutoLoginDisabled(Uid.Companion.from(uid), isDisabled);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Writes the account-independent flag that isAutoLoginFromSmartlockDisabled reads.
     */
    @Override
    public void setAutoLoginFromSmartlockDisabled(boolean isDisabled) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.setAutoLoginFromSmartlockDisabled(isDisabled);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Makes the converted uid the current account, which getCurrentAccount then returns.
     */
    @Override
    public void setCurrentAccount(PassportUid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.setCurrentAccount(Uid.Companion.from(uid));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Launches the web login screen itself rather than returning an intent: the intent is built in
     * WEB_LOGIN mode with a null last argument and started for a result with the caller's request
     * code, so the result arrives in that activity's onActivityResult.
     */
    @Override
    public void showWebLoginActivity(PassportEnvironment environment, PassportTheme theme,
                                     Activity activity, int requestCode) {
        checkNotInPassportProcess();
        try {
            final Intent intent = WebViewActivity.createIntent(Environment.from(environment),
                    activity, theme, WebViewActivity.WebViewMode.WEB_LOGIN, null);
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Single-uid form; the list overload below converts each uid first and sends all of them in
     * one facade call.
     */
    @Override
    public void stashValue(PassportUid uid, String key, String data)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.stashValue(Uid.Companion.from(uid), key, data);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * This form goes straight to the facade; the form taking a Context goes through an
     * AutoLoginController instead.
     */
    @Override
    public PassportAccount tryAutoLogin(PassportAutoLoginProperties autoLoginParams)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.tryAutoLogin(AutoLoginParams.Companion.from(autoLoginParams));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The avatar Uri is passed unchanged next to the converted uid.
     */
    @Override
    public void updateAvatar(PassportUid uid, Uri avatarUri)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.updateAvatar(Uid.Companion.from(uid), avatarUri);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The profile is converted into an AccountStatus before being sent to the facade.
     */
    @Override
    public void updatePersonProfile(PassportUid uid, PassportPersonProfile profile)
            throws PassportAccountNotAuthorizedException, PassportIOException, PassportFailedResponseException, PassportAccountNotFoundException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            mAccountsFacade.updatePersonProfile(Uid.Companion.from(uid), AccountStatus.Companion.from(profile));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Every RuntimeException catch in this class uses this one event name, so reports differ only
     * in the exception attached.
     */
    private void reportError(RuntimeException e) {
        mReporter.reportError(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT.getValue(), e);
    }

    /**
     * Builds the wrong-data event from the method name, the uid as a decimal string and a fixed
     * library version string. For example, getCode for uid 123 returning a blank code sends
     * method_name getCode and uid "123".
     */
    private void reportMethodCall(String methodName, long uid) {
        final Map<String, Object> data = new HashMap<>();
        data.put("method_name", methodName);
        data.put("uid", String.valueOf(uid));
        data.put("am_version", "7.15.0");
        mReporter.reportEvent(AnalyticsTrackerEvent.PassportErrorEvent.WRONG_DATA_IN_PASSPORT_API.getValue(), data);
    }

    /**
     * Convenience overload: builds QR properties from environment and theme and delegates, so it
     * shares the delegate's lack of guard and reporting.
     */
    @Override
    public Intent createAuthorizationByQrIntent(Context context, PassportEnvironment environment, PassportTheme theme) {
        return createAuthorizationByQrIntent(
                context,
                PassportAuthByQrProperties.Builder.Factory.create()
                        .setEnvironment(environment)
                        .setTheme(theme)
                        .build()
        );
    }

    /**
     * Delegates with printVerificationCode set to true.
     */
    @Override
    public TokenResult getDeviceCode(PassportEnvironment environment, String clientId) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException {
        return getDeviceCode(environment, clientId, true);
    }

    /**
     * Converts the environment and passes the client id and flag on to the facade, returning its
     * TokenResult unchanged.
     */
    @Override
    public TokenResult getDeviceCode(PassportEnvironment environment,
                                     String clientId,
                                     boolean printVerificationCode) throws PassportRuntimeUnknownException, PassportIOException, PassportFailedResponseException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getDeviceCode(Environment.from(environment), clientId, printVerificationCode);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The conversion and the builder run before the try block, so a conversion failure escapes
     * without a generic error report; only the final build and intent creation are covered. The
     * builder starts from the converted properties, so every setting is kept and only the login
     * hint becomes suggestedEmail.
     */
    @Override
    public Intent createLoginIntent(Context context, PassportLoginProperties properties, String suggestedEmail) {
        checkNotInPassportProcess();
        LoginProperties internalProperties = LoginProperties.Companion.fromLoginProperties(properties);
        LoginProperties.LoginPropertiesBuilder lpBuilder = new LoginProperties.LoginPropertiesBuilder(internalProperties);
        lpBuilder.setLoginHint(suggestedEmail);
        try {
            return RouterActivity.createIntentWithAccount(context, lpBuilder.build());
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * Each uid is converted in order into a presized list before the try block, so a conversion
     * failure is not reported; the facade then stores the key and data for all of them in one
     * call, and an empty list still makes that one call.
     */
    @Override
    public void stashValue(List<PassportUid> uids, String key, String data) throws PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        final List<Uid> internalUids = new ArrayList<>(uids.size());
        for (PassportUid uid : uids) {
            internalUids.add(Uid.Companion.from(uid));
        }
        try {
            mAccountsFacade.stashValue(internalUids, key, data);
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    @Override
    public PassportAutoLoginResult tryAutoLogin(Context context,PassportAutoLoginProperties properties)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException, PassportAutoLoginRetryRequiredException {
        checkNotInPassportProcess();
        // A new controller is created for every call and given this API object and the reporter;
        // there is no try block here, so this method reports none of its failures itself.
        AutoLoginController controller = new AutoLoginController(this, mReporter);
        return controller.tryAutoLogin(context, properties);
    }

    /**
     * Credentials are converted with AuthOptions.Companion.from; as in the one-argument getCode, a
     * blank code is reported but still returned.
     */
    @Override
    public PassportCode getCode(PassportUid uid, PassportCredentials credentials) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {

            CodeRequest codeRequest = mAccountsFacade.getCode(Uid.Companion.from(uid), AuthOptions.Companion.from(credentials));
            if (StringUtil.isBlank(codeRequest.getValue())) {
                reportMethodCall("getCode", uid.getValue());
            }
            return codeRequest;
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }

    /**
     * The cookie form has no uid, so it skips the blank-code report the uid forms make and returns
     * the facade's code directly.
     */
    @Override
    public PassportCode getCode(PassportCookie cookie) throws PassportIOException, PassportAccountNotAuthorizedException, PassportRuntimeUnknownException {
        checkNotInPassportProcess();
        try {
            return mAccountsFacade.getCode(CookieRequest.Companion.from(cookie));
        } catch (RuntimeException e) {
            reportError(e);
            throw e;
        }
    }
}
