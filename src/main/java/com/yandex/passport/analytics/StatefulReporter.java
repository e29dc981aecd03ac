/*
 * Tracks the state of one authentication flow and turns UI actions into named analytics events
 * posted through AccountContext. Each event name is built as "domik.<screen>.<event>" from an
 * AnalyticsStyle and an AuthEvent. Each payload gets the session hash, sdk or app origin,
 * background and source, plus the phonish flag and registration origin when set. report
 * remembers the current screen, so later methods such as reportNextPressed or reportAuthSuccess
 * can label events without being told the screen. resetSession starts a new flow with a fresh
 * random hash, and toBundle and restoreFromBundle carry the state through a Bundle so a recreated
 * instance keeps the same session.
 */
package com.yandex.passport.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.model.AuthMethod;
import com.yandex.passport.ui.shared.Action;
import com.yandex.passport.domik.result.RegTrack;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class StatefulReporter {

    /**
     * Only used as a bundle key; the current screen never goes into a payload and appears only in
     * event names.
     */
    public static final String CURRENT_SCREEN_KEY = "current_screen";
    public static final String PREFER_PHONISH_AUTH_KEY = "prefer_phonish_auth";

    public static final String SESSION_HASH_KEY = "session_hash";
    public static final String FROM_AUTH_SDK_KEY = "from_auth_sdk";
    public static final String REG_ORIGIN_KEY = "reg_origin";
    /**
     * The screen value comes first, then the event value, so IDENTIFIER with FORGOT_LOGIN gives
     * "domik.identifier.forgot_login".
     */
    public static final String DOMIK_KEY_FORMAT = "domik.%s.%s";
    public static final String BACKGROUND_KEY = "background";
    public static final String SOURCE_KEY = "source";

    public static final String FROM_KEY = "from";
    public static final String SDK_VALUE = "sdk";
    public static final String APP_VALUE = "app";

    public static final String PROVIDER_KEY = "provider";
    public static final String HAS_VALID_TOKEN_KEY = "hasValidToken";

    /**
     * Every report in this class ends in this object's postEvent.
     */
    public AccountContext reporter;

    /**
     * Per-flow state that buildParams copies into every payload and toBundle saves.
     */
    public boolean fromAuthSdk;
    public RegTrack.RegTrackStage regOrigin;
    public String sessionHash;
    /**
     * Last screen passed to report. It starts as NONE and labels the reports that take no
     * style argument.
     */
    public AnalyticsStyle screen;
    public String background;
    public String source;
    public boolean preferPhonishAuth;

    public StatefulReporter(AccountContext reporter) {
        screen = AnalyticsStyle.NONE;
        this.reporter = reporter;
        // Called here so sessionHash is a random UUID before the first event; without it, payloads
        // would carry a null hash.
        resetSession();
    }

    /**
     * Setters only change state, and nothing is sent until the next event.
     */
    public void setRegOrigin(RegTrack.RegTrackStage regOrigin) {
        this.regOrigin = regOrigin;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets the screen that screenless reports name, without an open event; the identifier screen
     * uses it when a smart lock answer ends its wait.
     */
    public void setScreen(AnalyticsStyle screen) {
        this.screen = screen;
    }

    public void setFromAuthSdk(boolean fromAuthSdk) {
        this.fromAuthSdk = fromAuthSdk;
    }

    public void setPreferPhonishAuth(boolean preferPhonishAuth) {
        this.preferPhonishAuth = preferPhonishAuth;
    }

    /**
     * Starts a new flow with a fresh hash and clears screen, origin and background. source and
     * preferPhonishAuth are left untouched, so they carry over into the next session.
     */
    public void resetSession() {
        screen = AnalyticsStyle.NONE;
        fromAuthSdk = false;
        regOrigin = null;
        sessionHash = UUID.randomUUID().toString();
        background = null;
    }

    /**
     * Reports event that given screen (domik and social states) is shown to user.
     *
     * @param s screen style.
     */
    public void reportScreenStarted(AnalyticsStyle s) {
        report(s, Collections.<String, String>emptyMap());
    }

    /**
     * The screen is updated before sending, so the open event and later screenless reports share
     * it. The extra params pass through buildParams here and again inside sendEvent, which sets
     * the same keys to the same values.
     */
    public void report(AnalyticsStyle s, Map<String, String> additionParams) {
        screen = s;
        sendEvent(s, AuthEvent.OPEN_SCREEN, buildParams(s, additionParams));
    }

    public void reportScreenStopped(AnalyticsStyle s) {
        sendEvent(s, AuthEvent.CLOSE_SCREEN);
    }

    public void reportBackPressed(AnalyticsStyle s) {
        sendEvent(s, AuthEvent.BACK_PRESSED);
    }

    /** Back pressed on a screen that offered a second way in besides the password. */
    public void reportBackPressed(AnalyticsStyle s, AuthMethod secondaryAction) {
        Map<String, String> params = new HashMap<>();
        params.put("secondary_action", secondaryAction.name().toLowerCase(Locale.US));
        sendEvent(s, AuthEvent.BACK_PRESSED, params);
    }

    public void reportNextPressed() {
        Map<String, String> params = new HashMap<>();
        sendEvent(screen, AuthEvent.NEXT_PRESSED, params);
    }

    /**
     * The argument is sent only as "message" text; with null, the event goes without a message
     * key.
     */
    public void reportScreenSuccess(PassportEvents.AnalyticsEvent error) {
        Map<String, String> params = new HashMap<>();
        if (error != null) {
            params.put("message", error.toString());
        }
        sendEvent(screen, AuthEvent.SCREEN_SUCCESS, params);
    }

    public void reportRegistrationMagicLinkPressed() {
        Map<String, String> params = new HashMap<>();
        sendEvent(screen, AuthEvent.REGISTRATION_MAGIC_LINK_PRESSED, params);
    }

    public void reportSuggestAccountRegistration() {
        // Methods like this fix the screen in the name whatever was opened last, so
        // reportResendSms always posts "domik.smscode.send_again".
        sendEvent(AnalyticsStyle.SUGGEST_ACCOUNT, AuthEvent.REGISTRATION);
    }

    public void reportIdentifierRegistration() {
        sendEvent(AnalyticsStyle.IDENTIFIER, AuthEvent.REGISTRATION);
    }

    public void reportForgotLogin() {
        sendEvent(AnalyticsStyle.IDENTIFIER, AuthEvent.FORGOT_LOGIN);
    }

    public void reportChangeLogin() {
        sendEvent(AnalyticsStyle.PASSWORD_CREATION, AuthEvent.CHANGE_LOGIN);
    }

    public void reportSocialAuthStart(SocialConfiguration config) {
        // The second argument is true for any configuration whose type is not SOCIAL.
        String provider = EventReporter.getSocialType(config.getProviderCode(), config.getType() != SocialConfiguration.SocialType.SOCIAL);
        sendEvent(
                AnalyticsStyle.IDENTIFIER,
                AuthEvent.SOCIAL_AUTH_START,
                Collections.singletonMap(PROVIDER_KEY, provider)
        );

    }

    /**
     * Report event when knowing about provided code makes sense.
     *
     * @param accountDescription social account description.
     */
    public void reportSocialAuthSuccess(MasterAccount accountDescription) {
        Map<String, String> params = new ArrayMap<>();
        // Accounts without a social provider code still report success, just without the provider
        // key.
        if (accountDescription.getSocialProviderCode() != null) {
            params.put(PROVIDER_KEY, EventReporter.getSocialType(accountDescription.getSocialProviderCode(), false));
        }
        sendEvent(AnalyticsStyle.IDENTIFIER, AuthEvent.SOCIAL_AUTH_SUCCESS, params);
    }

    public void reportAccountSelected(MasterAccount masterAccount) {
        Map<String, String> params = new ArrayMap<>();
        // hasValidToken is "true" only when the master token holds a non-null value, otherwise
        // "false".
        boolean hasValidToken = masterAccount.getMasterToken().getValue() != null;
        params.put(HAS_VALID_TOKEN_KEY, String.valueOf(hasValidToken));
        sendEvent(AnalyticsStyle.CAROUSEL, AuthEvent.ACCOUNT_SELECTED, params);
    }

    public void reportAddAccount() {
        sendEvent(AnalyticsStyle.CAROUSEL, AuthEvent.ADD_ACCOUNT);
    }

    public void reportRemoveAccountDialog() {
        sendEvent(AnalyticsStyle.CAROUSEL, AuthEvent.REMOVE_ACCOUNT);
    }

    public void reportForgotPassword() {
        sendEvent(AnalyticsStyle.PASSWORD_ENTRY, AuthEvent.FORGOT_PASSWORD);
    }

    public void reportResendSms() {
        sendEvent(AnalyticsStyle.SMS_CODE_ENTRY, AuthEvent.RESEND_SMS);
    }

    public void reportUseSmsClick() {
        // Uses the tracked screen, so the name says "none" if no screen was opened since the last
        // reset.
        sendEvent(screen, AuthEvent.USE_SMS_CLICK);
    }

    public void reportPortalAuthClick() {
        sendEvent(screen, AuthEvent.PORTAL_AUTH_CLICK);
    }

    public void reportUserAgreementClicked() {
        sendEvent(AnalyticsStyle.PHONE_ENTRY, AuthEvent.EULA_CLICKED);
    }

    public void reportPrivacyPolicyClicked() {
        sendEvent(AnalyticsStyle.PHONE_ENTRY, AuthEvent.CONFIDENTIAL_CLICKED);
    }

    public void reportWalletLicenseClicked() {
        sendEvent(AnalyticsStyle.PHONE_ENTRY, AuthEvent.MONEY_EULA_CLICKED);
    }

    public void reportTaxiAgreementClicked() {
        sendEvent(AnalyticsStyle.PHONE_ENTRY, AuthEvent.TAXI_EULA_CLICKED);
    }

    public void reportExistingSuggestionSelected() {
        sendEvent(AnalyticsStyle.SUGGEST_ACCOUNT, AuthEvent.EXISTING_SUGGESTION_SELECTED);
    }

    public void reportSmsRetrieverTriggered() {
        sendEvent(AnalyticsStyle.SMS_CODE_ENTRY, AuthEvent.SMS_RETRIEVER_TRIGGERED);
    }

    public void reportAuthSuccess() {
        sendEvent(screen, AuthEvent.AUTH_SUCCESS);
    }

    /**
     * Posts under the same AUTH_SUCCESS name as reportAuthSuccess, so the two are told apart only
     * by the "registration" key, "true" or "false".
     */
    public void reportAuthSuccessWithRegistration(boolean success) {
        Map<String, String> params = new HashMap<>();
        params.put("registration", String.valueOf(success));
        sendEvent(screen, AuthEvent.AUTH_SUCCESS, params);
    }

    public void reportExternalActionAuth(AnalyticsStyle analyticsStyle) {
        Map<String, String> params = new ArrayMap<>();
        params.put("success", "1");
        sendEvent(analyticsStyle, AuthEvent.EXTERNAL_ACTION_AUTH, params);
    }

    /**
     * The "error" key makes AccountContext.postEvent also send this payload as the generic error
     * event. success "0" sets it apart from the "1" sent by reportExternalActionAuth.
     */
    public void reportExternalActionAuthError(AnalyticsStyle analyticsStyle, Throwable th) {
        Map<String, String> params = new ArrayMap<>();
        params.put("error", Log.getStackTraceString(th));
        params.put("success", "0");
        sendEvent(analyticsStyle, AuthEvent.EXTERNAL_ACTION_AUTH, params);
    }

    public void reportExternalActionAuthCancel(AnalyticsStyle analyticsStyle) {
        sendEvent(analyticsStyle, AuthEvent.EXTERNAL_ACTION_AUTH_CANCEL);
    }

    public void reportExternalActionAuthSuccess(AnalyticsStyle analyticsStyle) {
        sendEvent(analyticsStyle, AuthEvent.EXTERNAL_ACTION_AUTH_SUCCESS);
    }

    public void reportSkip(AnalyticsStyle analyticsStyle) {
        Map<String, String> params = new ArrayMap<>();
        sendEvent(analyticsStyle, AuthEvent.SKIP, params);
    }

    public void reportSocialRegistrationSkip() {
        sendEvent(screen, AuthEvent.SOCIAL_REGISTRATION_SKIP);
    }

    public void reportCancelChangePassword(AnalyticsStyle analyticsStyle) {
        Map<String, String> params = new ArrayMap<>();
        sendEvent(analyticsStyle, AuthEvent.CANCEL_CHANGE_PASSWORD, params);
    }

    public void reportSuccessChangePassword(AnalyticsStyle analyticsStyle) {
        Map<String, String> params = new ArrayMap<>();
        sendEvent(analyticsStyle, AuthEvent.SUCCESS_CHANGE_PASSWORD, params);
    }

    public void reportSmartlockImportSuccess(AnalyticsStyle analyticsStyle) {
        Map<String, String> params = new ArrayMap<>();
        sendEvent(analyticsStyle, AuthEvent.SMARTLOCK_IMPORT_SUCCESS, params);
    }

    public void reportAuthByMagicLinkPressed() {
        Map<String, String> params = new HashMap<>();
        sendEvent(screen, AuthEvent.AUTH_MAGIC_LINK_PRESSED, params);
    }

    public void reportAuthBySmsCodeButtonPressed() {
        Map<String, String> params = new HashMap<>();
        sendEvent(screen, AuthEvent.AUTH_BY_SMS_CODE_BUTTON_PRESSED, params);
    }

    // The names the sign-in screens call; each reports as the method it delegates to.

    public void reportLoginSocialClick(SocialConfiguration config) {
        reportSocialAuthStart(config);
    }

    public void reportForgotPasswordClick() {
        reportForgotPassword();
    }

    public void reportMagicLinkClick() {
        reportAuthByMagicLinkPressed();
    }

    public void reportSmsAuthClick() {
        reportAuthBySmsCodeButtonPressed();
    }

    public void reportPasswordSubmit() {
        reportNextPressed();
    }

    /** The password restore page was closed without a result. */
    public void reportRestorePasswordCancel(AnalyticsStyle analyticsStyle) {
        reportCancelChangePassword(analyticsStyle);
    }

    /** The password restore page came back with a result. */
    public void reportRestorePasswordSuccess(AnalyticsStyle analyticsStyle) {
        reportSuccessChangePassword(analyticsStyle);
    }

    /** An outcome of a flow step, sent like reportScreenSuccess: its name as the message. */
    public void reportEvent(PassportEvents.AnalyticsEvent event) {
        reportScreenSuccess(event);
    }

    public void reportCookieAuthEvent(PassportEvents.CookieAuthEvent event) {
        reportScreenSuccess(event);
    }

    public void reportTotpEvent(PassportEvents.TotpEvent event) {
        reportScreenSuccess(event);
    }

    private void sendEvent(AnalyticsStyle style, AuthEvent event) {
        sendEvent(style, event, Collections.<String, String>emptyMap());
    }

    private void sendEvent(AnalyticsStyle style, AuthEvent event, Map<String, String> additionParams) {
        // Locale.US keeps the name format independent of the device locale.
        String eventName = String.format(Locale.US, DOMIK_KEY_FORMAT, style.getValue(), event.getValue());
        // buildParams adds the session fields after copying the given map, so they override any
        // caller key with the same name.
        additionParams = buildParams(style, additionParams);
        reporter.postEvent(eventName, additionParams);
    }

    private Map<String, String> buildParams(AnalyticsStyle style, Map<String, String> additionParams) {
        // The copy leaves caller maps such as Collections.emptyMap or singletonMap untouched;
        // those are immutable and would throw on put.
        Map<String, String> params = new HashMap<>(additionParams);
        params.put(SESSION_HASH_KEY, sessionHash);
        params.put(FROM_KEY, fromAuthSdk ? SDK_VALUE : APP_VALUE);
        // background and source are put even when null, giving a key with a null value.
        // preferPhonishAuth and regOrigin are added only when set.
        params.put(BACKGROUND_KEY, background);
        if (preferPhonishAuth) {
            params.put(PREFER_PHONISH_AUTH_KEY, "true");
        }
        if (regOrigin != null) {
            params.put(REG_ORIGIN_KEY, regOrigin.getAnalyticsName());
        }
        params.put(SOURCE_KEY, source);
        return params;
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The screen is stored by ordinal, so inserting or reordering AnalyticsStyle constants
        // changes which screen an existing saved bundle restores to.
        bundle.putInt(CURRENT_SCREEN_KEY, screen.ordinal());
        bundle.putString(SESSION_HASH_KEY, sessionHash);
        bundle.putBoolean(FROM_AUTH_SDK_KEY, fromAuthSdk);
        bundle.putSerializable(REG_ORIGIN_KEY, regOrigin);
        bundle.putString(BACKGROUND_KEY, background);
        bundle.putString(SOURCE_KEY, source);
        bundle.putBoolean(PREFER_PHONISH_AUTH_KEY, preferPhonishAuth);
        return bundle;
    }

    public void restoreFromBundle(Bundle bundle) {
        // Missing keys read back as null or false, so a bundle without them clears hash, origin,
        // background and source. Only the screen is guarded by containsKey and keeps its current
        // value when absent.
        sessionHash = bundle.getString(SESSION_HASH_KEY);
        fromAuthSdk = bundle.getBoolean(FROM_AUTH_SDK_KEY);
        regOrigin = (RegTrack.RegTrackStage) bundle.getSerializable(REG_ORIGIN_KEY);
        if (bundle.containsKey(CURRENT_SCREEN_KEY)) {
            // An ordinal outside the current values array throws ArrayIndexOutOfBoundsException.
            screen = AnalyticsStyle.values()[bundle.getInt(CURRENT_SCREEN_KEY)];
        }
        background = bundle.getString(BACKGROUND_KEY);
        source = bundle.getString(SOURCE_KEY);
        preferPhonishAuth = bundle.getBoolean(PREFER_PHONISH_AUTH_KEY);
    }

    /**
     * Sends ERROR_MAIN with the action's code and exception message. IOExceptions get no stack
     * trace, so they also skip the "error" key and the extra generic error event in
     * AccountContext.postEvent; other exceptions get both.
     */
    public void reportError(Action errorAction) {
        Map<String, String> arguments = new ArrayMap<>();
        arguments.put("error_code", errorAction.getCode());
        arguments.put("message", errorAction.getException().getMessage());
        if (!(errorAction.getException() instanceof IOException)) {
            arguments.put("error", Log.getStackTraceString(errorAction.getException()));
        }
        reporter.postEvent(AnalyticsTrackerEvent.GENERIC_ERROR_EVENT, arguments);
    }

    /**
     * Screen identifiers whose value forms the middle part of event names. A value may hold dots,
     * so SOCIAL_REG_PHONE opening gives "domik.social.reg.phone.open".
     */
    public enum AnalyticsStyle {

        NONE("none"),

        IDENTIFIER("identifier"),
        CAROUSEL("carousel"),
        PASSWORD_ENTRY("password"),
        PASSWORD_CREATION("credentials"),
        ACCOUNT_NOT_FOUND("account_not_found"),
        PHONE_ENTRY("phone"),
        SMS_CODE_ENTRY("smscode"),
        CALL_CONFIRM_ENTRY("call_confirm"),
        PERSONAL_INFO_ENTRY("name"),
        CAPTCHA_ENTRY("captcha"),
        SUGGEST_ACCOUNT("accountsuggest"),
        TOTP("totp"),
        RELOGIN("relogin"),

        SOCIAL_REG_START("social.reg.start"),
        SOCIAL_REG_USERNAME("social.reg.username"),
        SOCIAL_REG_PHONE("social.reg.phone"),
        SOCIAL_REG_SMSCODE("social.reg.smscode"),
        SOCIAL_REG_CREDENTIALS("social.reg.credentials"),
        SOCIAL_REG_CHOOSE_LOGIN("social.reg.choose_login"),
        SOCIAL_REG_CHOOSE_PASSWORD("social.reg.choose_password"),

        BIND_PHONE_NUMBER("bind_phone.number"),
        BIND_PHONE_SMS("bind_phone.sms"),

        EXTERNAL_ACTION("external_action"),

        CHOOSE_LOGIN("choose_login"),
        CHOOSE_PASSWORD("choose_password"),

        SBERBANK("sberbank"),

        LITE_ACCOUNT_INTRO("lite_account_intro"),
        LITE_ACCOUNT_REGISTRATION("lite_account_registration"),
        LITE_ACCOUNT_MESSAGE_SENT("lite_account_message_sent"),
        LITE_ACCOUNT_APPLINK_LANDING("lite_account_applink_landing"),

        LITE_REG_PHONE("lite_reg.phone"),
        LITE_REG_SMSCODE("lite_reg.smscode"),
        LITE_REG_USERNAME("lite_reg.username"),
        LITE_REG_PASSWORD("lite_reg.password"),

        AUTH_BY_SMS_CODE("auth_by_sms_code"),

        NEOPHONISH_LEGAL("neophonish_legal"),
        NEOPHONISH_AUTH_SMS_CODE_ENTRY("neophonish_auth_smscode");

        public final String value;

        AnalyticsStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Action identifiers whose value ends each event name. One value can pair with several
     * screens, as REGISTRATION does under SUGGEST_ACCOUNT and IDENTIFIER.
     */
    public enum AuthEvent {
        OPEN_SCREEN("open"),
        CLOSE_SCREEN("close"),
        BACK_PRESSED("back"),
        NEXT_PRESSED("next"),
        SCREEN_SUCCESS("screen_success"),
        REGISTRATION("create_account"),
        FORGOT_LOGIN("forgot_login"),
        CHANGE_LOGIN("change_login"),
        SOCIAL_AUTH_START("social"),
        SOCIAL_AUTH_SUCCESS("social.success"),
        ACCOUNT_SELECTED("choose_account"),
        ADD_ACCOUNT("add_account"),
        REMOVE_ACCOUNT("remove_account"),
        FORGOT_PASSWORD("forgot_password"),
        RESEND_SMS("send_again"),
        EULA_CLICKED("legal"),
        EXISTING_SUGGESTION_SELECTED("select_account"),
        CONFIDENTIAL_CLICKED("confidential"),
        MONEY_EULA_CLICKED("money_legal"),
        TAXI_EULA_CLICKED("taxi_legal"),
        SMS_RETRIEVER_TRIGGERED("get_sms_from_retriever"),
        AUTH_SUCCESS("auth_success"),
        SOCIAL_REGISTRATION_SKIP("social_registration_skip"),
        EXTERNAL_ACTION_AUTH("external_action_auth"),
        EXTERNAL_ACTION_AUTH_SUCCESS("external_action_auth_success"),
        EXTERNAL_ACTION_AUTH_CANCEL("external_action_auth_cancel"),
        SUCCESS_CHANGE_PASSWORD("success_change_password"),
        CANCEL_CHANGE_PASSWORD("cancel_change_password"),
        SMARTLOCK_IMPORT_SUCCESS("smartlock_import_success"),
        AUTH_MAGIC_LINK_PRESSED("auth_magic_link_pressed"),
        AUTH_BY_SMS_CODE_BUTTON_PRESSED("auth_by_sms_code_button_pressed"),
        REGISTRATION_MAGIC_LINK_PRESSED("registration_magic_link_pressed"),
        SKIP("skip"),
        PORTAL_AUTH_CLICK("portal_auth_click"),
        USE_SMS_CLICK("use_sms_click");

        public final String value;

        AuthEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
