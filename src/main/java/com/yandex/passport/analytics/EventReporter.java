/*
 * The library's analytics events, each built from its arguments and sent through AccountContext,
 * which adds the common fields.
 */
package com.yandex.passport.analytics;

import androidx.collection.ArrayMap;

import com.yandex.passport.a.push.PushAccount;
import com.yandex.passport.announce.Announcement;
import com.yandex.passport.api.PassportAutoLoginMode;
import com.yandex.passport.auth.result.AuthSdkProperties;
import com.yandex.passport.gimap.MailError;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.Uid;

import java.util.Map;

public class EventReporter {
    public static final String DEVICE_ACCOUNTS = "device_accounts";

    public final AccountContext accountContext;

    public EventReporter(AccountContext accountContext) {
        this.accountContext = accountContext;
    }

    /**
     * An accounts-changed announcement this app has sent.
     */
    public void report(Announcement announcement) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ACTION, announcement.getAction());
        data.put(AnalyticsTrackerEvent.REASON, announcement.getReason());
        data.put(AnalyticsTrackerEvent.SENDER, announcement.getSender());
        accountContext.postEvent(AnalyticsTrackerEvent.CoreEvent.ANNOUNCEMENT_SENT, data);
    }

    /**
     * An account saved or updated under the event name (AccountsUpdatingEvent's value), with what
     * happened to it ("add_success", "update", "add_fail").
     */
    public void report(String eventName, long uid, String accountAction) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(uid));
        data.put(AnalyticsTrackerEvent.ACCOUNT_ACTION, accountAction);
        accountContext.postEvent(eventName, data);
    }

    public void reportLogin(PassportConstants from, long uid) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.FROM, from.getValue());
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(uid));
        if (from.getSource() != null) {
            data.put(AnalyticsTrackerEvent.SOURCE, from.getSource());
        }
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.AUTH_SUCCESS, data);
    }

    /**
     * The account handed back to the app at the end of a login.
     */
    public void reportAuthResult(long uid, boolean hasClientToken, boolean hasPaymentArguments) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(uid));
        data.put(AnalyticsTrackerEvent.CLIENT_TOKEN_NOT_NULL_NOR_EMPTY, String.valueOf(hasClientToken));
        data.put(AnalyticsTrackerEvent.HAS_PAYMENT_ARGUMENTS, String.valueOf(hasPaymentArguments));
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.RETURN_ACCOUNT, data);
    }

    /**
     * The analytics user follows the current account: its uid and display name, or none when the
     * current account is cleared (null).
     */
    public void reportCurrentAccountChanged(MasterAccount currentAccount) {
        if (currentAccount != null) {
            accountContext.setMetricaUserInfo(currentAccount.getUid().getValue(), currentAccount.getPrimaryDisplayName());
        } else {
            accountContext.clearMetricaUserInfo();
        }
    }

    public void reportAutoLoginAttempt(PassportAutoLoginMode mode) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.TYPE, mode.name());
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.AuthAutologinEvent.START, data);
    }

    public void reportAutoLoginResult(PassportAutoLoginMode mode, AutoLoginStatus status) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.TYPE, mode.name());
        data.put(AnalyticsTrackerEvent.STATUS, status.name());
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.AuthAutologinEvent.FINISH, data);
    }

    /**
     * An auto login retried with the user's credentials (AutoLoginRetryActivity) failed.
     */
    public void reportAutologinError(String message) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ERROR, message);
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.AuthAutologinEvent.RETRY_ERROR, data);
    }

    /**
     * Whether a lookup by uid found the account (false also when it failed).
     */
    public void reportAccountLookup(boolean found) {
        accountContext.postEvent(AnalyticsTrackerEvent.CoreEvent.ACCOUNTS_RETRIEVAL, AnalyticsTrackerEvent.buildResultMap(found, null));
    }

    public void reportAccountLinkage(boolean success) {
        accountContext.postEvent(AnalyticsTrackerEvent.LinkageEvent.METHOD_LINK, AnalyticsTrackerEvent.buildResultMap(success, null));
    }

    public void reportPaymentAuthRequired(String methodName) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.METHOD_NAME, methodName);
        accountContext.postEvent(AnalyticsTrackerEvent.PaymentAuthEvent.REQUIRED, data);
    }

    /** The payment page opened in the app that handles it (its package). */
    public void reportPaymentAuthApp(String packageName) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.PACKAGE, packageName);
        accountContext.postEvent(AnalyticsTrackerEvent.PaymentAuthEvent.NATIVE_OPEN, data);
    }

    /** The payment page opened in the library's web view. */
    public void reportPaymentAuthBrowser() {
        accountContext.postEvent(AnalyticsTrackerEvent.PaymentAuthEvent.WEB_OPEN, new ArrayMap<>());
    }

    /** The payment page came back done. */
    public void onAccept() {
        accountContext.postEvent(AnalyticsTrackerEvent.PaymentAuthEvent.SUCCESS, new ArrayMap<>());
    }

    /** The auth SDK's consent screen opened for an app's request. */
    public void reportStart(AuthSdkProperties properties) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.FROM_LOGIN_SDK, String.valueOf(true));
        data.put(AnalyticsTrackerEvent.CLIENT_ID, properties.getClientId());
        data.put(AnalyticsTrackerEvent.CALLER_APP_ID, properties.getCallerAppId());
        data.put(AnalyticsTrackerEvent.CALLER_FINGERPRINT, properties.getCallerFingerprint());
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.LAUNCH, data);
    }

    /** The consent screen lost its account (the account picker was left with none chosen). */
    public void onReset() {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.FROM_LOGIN_SDK, String.valueOf(true));
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.CANCEL, data);
    }

    /** The consent screen showed the scopes the app asks for. */
    public void reportPermissions(String clientId) {
        reportLoginSdk(AnalyticsTrackerEvent.LoginSdkEvent.SHOW_SCOPES, clientId);
    }

    /** The user granted the app its scopes. */
    public void onContinue(String clientId) {
        reportLoginSdk(AnalyticsTrackerEvent.LoginSdkEvent.ACCEPT, clientId);
    }

    /** The user declined the app's request. */
    public void onCancel(String clientId) {
        reportLoginSdk(AnalyticsTrackerEvent.LoginSdkEvent.DECLINE, clientId);
    }

    private void reportLoginSdk(AnalyticsTrackerEvent.LoginSdkEvent event, String clientId) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.CLIENT_ID, clientId);
        accountContext.postEvent(event, data);
    }

    /**
     * Whether this application may remove accounts (AccountRemover).
     */
    public void reportRemoveAllowed(boolean allowed) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ALLOWED, String.valueOf(allowed));
        accountContext.postEvent(AnalyticsTrackerEvent.LocalEvent.APPLICATION_REMOVE_ACCOUNT, data);
    }

    /**
     * A back stack screen asked to show a screen while its stack was empty.
     */
    public void reportEmptyBackStack() {
        accountContext.postEvent(AnalyticsTrackerEvent.DiagnosticEvent.SHOW_FRAGMENT_NPE, new ArrayMap<>());
    }

    /**
     * A social account's registration was not needed: the backend treats it as a portal account.
     */
    public void reportSocialRegistrationSuccess() {
        accountContext.postEvent(AnalyticsTrackerEvent.DiagnosticEvent.SOCIAL_REG_PORTAL_ACCOUNT, new ArrayMap<>());
    }

    /**
     * The QR code's track authorized with this device's account (SendAuthToTrackActivity).
     */
    public void reportAuthSentToTrack() {
        accountContext.postEvent(AnalyticsTrackerEvent.SendAuthToTrackEvent.SUCCESS, new ArrayMap<>());
    }

    /**
     * An account deleted from the account selector's carousel.
     */
    public void reportAccountRemoved(MasterAccount account) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(account.getUid().getValue()));
        accountContext.postEvent(AnalyticsTrackerEvent.CarouselEvent.DELETE_ACCOUNT, data);
    }

    /**
     * The accounts the account manager holds (internalAccountsCount), those the databases count
     * (accountsCount), and how the current account stands.
     */
    public void reportAccountsState(int internalAccountsCount, long accountsCount, String currentAccountStatus,
                                    boolean hasValidCookie, boolean isSystemAccountsAvailable) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.SYSTEM_ACCOUNTS_NUM, String.valueOf(internalAccountsCount));
        data.put(AnalyticsTrackerEvent.ACCOUNTS_NUM, String.valueOf(accountsCount));
        data.put(AnalyticsTrackerEvent.STATUS, currentAccountStatus);
        data.put("hasValidCookie", String.valueOf(hasValidCookie));
        data.put("isSystemAccountsAvailable", String.valueOf(isSystemAccountsAvailable));
        accountContext.postEvent(AnalyticsTrackerEvent.AmSystemInfoEvent.AM_SYSTEM_INFO, data);
    }

    /**
     * An authorization URL asked for: the uid and the caller's analytics parameters, and the
     * error when it failed.
     */
    public void reportAuthUrl(Uid uid, Map<String, String> analyticsParams, Exception error) {
        Map<String, String> data = AnalyticsTrackerEvent.buildResultMap(error == null, error != null ? error.getMessage() : null);
        data.putAll(analyticsParams);
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(uid.getValue()));
        accountContext.postEvent(AnalyticsTrackerEvent.CoreEvent.GET_AUTH_URL, data);
    }

    /**
     * A suspicious sign-in push has come for a known account.
     */
    public void reportSuspiciousEnterPush(PushAccount pushAccount) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.PUSH_ID, pushAccount.getPushId());
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(pushAccount.getUid().getValue()));
        accountContext.postEvent(AnalyticsTrackerEvent.SecurePushEvent.GET_PUSH, data);
    }

    /** The suspicious sign-in screen was shown for the push. */
    public void reportSuspiciousEnterShown(PushAccount pushAccount) {
        reportSuspiciousEnter(AnalyticsTrackerEvent.SecurePushEvent.SHOW_DIALOG, pushAccount);
    }

    /** The user said the suspicious sign-in was theirs. */
    public void reportSuspiciousEnterAccepted(PushAccount pushAccount) {
        reportSuspiciousEnter(AnalyticsTrackerEvent.SecurePushEvent.OK_BUTTON, pushAccount);
    }

    /** The user chose to change the password after a suspicious sign-in. */
    public void reportSuspiciousEnterChangePassword(PushAccount pushAccount) {
        reportSuspiciousEnter(AnalyticsTrackerEvent.SecurePushEvent.CHANGE_PASS_BUTTON, pushAccount);
    }

    /** The password change after a suspicious sign-in failed. */
    public void reportSuspiciousEnterError(PushAccount pushAccount, Throwable error) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.PUSH_ID, pushAccount.getPushId());
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(pushAccount.getUid().getValue()));
        data.put(AnalyticsTrackerEvent.ERROR, String.valueOf(error));
        accountContext.postEvent(AnalyticsTrackerEvent.SecurePushEvent.CHANGE_PASS_ERROR, data);
    }

    private void reportSuspiciousEnter(AnalyticsTrackerEvent.SecurePushEvent event, PushAccount pushAccount) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.PUSH_ID, pushAccount.getPushId());
        data.put(AnalyticsTrackerEvent.UID, String.valueOf(pushAccount.getUid().getValue()));
        accountContext.postEvent(event, data);
    }

    /**
     * Keeps the device's signed account list (DeviceAccountSigner) as a value of the analytics
     * environment, which the events sent after it carry.
     */
    public void store(String signedAccounts) {
        accountContext.reporter.putAppEnvironmentValue(DEVICE_ACCOUNTS, signedAccounts);
    }

    /** The bind-phone screen's submit of a number. */
    public void reportSubmit() {
        accountContext.postEvent(AnalyticsTrackerEvent.BindPhoneEvent.NUMBER_NEXT, new ArrayMap<>());
    }

    /** An error code a bind-phone screen got. */
    public void reportErrorCode(String errorCode) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ERROR_CODE, errorCode);
        accountContext.postEvent(AnalyticsTrackerEvent.BindPhoneEvent.NUMBER_ERROR, data);
    }

    public void reportError(Throwable error) {
        accountContext.reporter.reportError(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT.getValue(), error);
    }

    /**
     * An error the mail (IMAP/SMTP) sign-in's server named.
     */
    public void reportError(MailError error) {
        Map<String, String> data = new ArrayMap<>();
        data.put(AnalyticsTrackerEvent.ERROR, error.errorCode);
        accountContext.postEvent(AnalyticsTrackerEvent.AuthEvent.AuthSocialEvent.AuthSocialGimapEvent.GIMAP_ERROR, data);
    }

    /**
     * The analytics name of a social provider ("fb", "vk", ...); a mail provider's gets a "mail_"
     * prefix, so Google's mail login ("mail_gg") is told apart from its social login ("gg").
     */
    public static String getSocialType(String providerCode, boolean isMail) {
        return isMail ? "mail_" + providerCode : providerCode;
    }

    /**
     * How an auto login ended: no account matched the filter, one was chosen, or none could be.
     */
    public enum AutoLoginStatus {
        EMPTY, SUCCESS, FAIL
    }
}
