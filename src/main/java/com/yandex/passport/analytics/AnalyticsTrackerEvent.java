/*
 * Collects the analytics vocabulary: string keys for event parameters, a helper that builds the
 * standard success/error parameter map, and families of event objects. Each family is a nested
 * subclass of AnalyticsEvent. Its constructor stores the result of CommonUtils.concat(PREFIX,
 * name) in the shared value field, and its public static finals are the ready-made events. Those
 * singletons are created when their own nested class is first initialized, not when this outer
 * class is. Reporting code passes an event object around and reads its name through getValue or
 * toString.
 */
package com.yandex.passport.analytics;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.util.CommonUtils;

import java.util.Map;

/**
 * Serves only as a holder of constants, nested types and one static helper; nothing here keeps
 * instance state, so an instance offers nothing the static members don't.
 */
public class AnalyticsTrackerEvent {
    /**
     * Plain strings used to fill parameter maps. SUCCESS and ERROR double as the keys
     * buildResultMap writes, and ZERO and ONE are the values it uses for the success flag.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String FROM = "from";
    public static final String STEP = "step";
    public static final String EXTERNAL_PREFIX = "external_";
    public static final String WHERE = "where";
    public static final String FROM_LOGIN_SDK = "fromLoginSDK";
    public static final String TRY = "try";
    public static final String METHOD = "method";
    public static final String PASSPORT_PROCESS_NAME = "passport_process_name";
    public static final String SUBTYPE = "subtype";
    public static final String REGISTRATION = "registration";
    public static final String UITYPE = "uitype";
    public static final String URI = "uri";
    public static final String UID = "uid";
    public static final String STATUS = "status";
    public static final String APP_SIGNATURE = "app_signature";
    public static final String APPLICATION_NAME = "application_name";
    public static final String AM_VERSION = "am_version";
    public static final String CLIENT_ID = "client_id";
    public static final String TRACK_ID_HALF = "track_id_half";
    public static final String TIMEOUT = "timeout";
    /**
     * Same text as AuthSocialGimapEvent.RELOGIN; inside that nested class the simple name RELOGIN
     * refers to its own copy, which hides this one.
     */
    public static final String RELOGIN = "relogin";
    public static final String SOURCE = "source";
    public static final String SESSION_HASH = "session_hash";
    public static final String DURATION = "duration";
    public static final String REMOTE_PACKAGE_NAME = "remote_package_name";
    public static final String ALLOWED = "allowed";
    public static final String RESTORATION_FAILED_UIDS = "restoration_failed_uids";
    public static final String ADD_FAIL = "add_fail";
    public static final String ADD_SUCCESS = "add_success";
    public static final String UPDATE_INSTEAD_OF_ADD = "update_instead_of_add";
    public static final String UPDATE = "update";
    public static final String ACCOUNT_ACTION = "account_action";
    public static final String METHOD_NAME = "method_name";
    public static final String RESULT_CODE = "result_code";
    public static final String REQUEST_CODE = "request_code";
    public static final String PUSH_ID = "push_id";
    public static final String CALLER_FINGERPRINT = "caller_fingerprint";
    public static final String FINGERPRINT = "fingerprint";
    public static final String CALLER_APP_ID = "caller_app_id";
    public static final String PACKAGE = "package";
    public static final String MESSAGE = "message";
    public static final String REPORTER = "reporter";
    public static final String SPEED = "speed";

    public static final String BUTTON = "button";
    public static final String SYSTEM_ACCOUNTS_NUM = "system_accounts_num";
    public static final String USERPICK = "userpick";
    public static final String ACCOUNTS_NUM = "accounts_num";

    public static final String REASON = "reason";

    public static final String TYPE = "type";
    public static final String ACTION = "action";
    public static final String ORIGIN = "origin";
    public static final String SENDER = "sender";

    public static final String EXISTING_ACCOUNTS_COUNT = "existing_accounts_count";

    public static final String ERROR_CODE = "error_code";
    public static final String HAS_PAYMENT_ARGUMENTS = "has_payment_arguments";
    /**
     * This key, like FROM_LOGIN_SDK, IS_FOREGROUND, HAS_MASTER_TOKEN and the other camelCase ones,
     * differs in style from the snake_case keys; the literal is the key, so it has to be matched
     * exactly as written.
     */
    public static final String CLIENT_TOKEN_NOT_NULL_NOR_EMPTY = "clientTokenIsNotNullNorEmpty";
    public static final String IS_FOREGROUND = "isForeground";
    public static final String HAS_CLIENT_AND_MASTER_TOKEN = "hasClientAndMasterToken";

    /**
     * Created during this class's static initialization. The GenericErrorEvent constructor reads
     * ERROR, a compile-time String constant that the compiler inlines, so the event gets its value
     * even while the outer class is still initializing.
     */
    public static final AnalyticsEvent GENERIC_ERROR_EVENT = new GenericErrorEvent();

    public static final String HAS_MASTER_TOKEN = "hasMasterToken";
    /**
     * A boolean spelled as "true", unlike buildResultMap, which encodes its flag as ONE or ZERO;
     * the two encodings are different strings and don't match each other.
     */
    public static final String TRUE = "true";
    public static final String HAS_CURRENT_ACCOUNT = "hasCurrentAccount";

    /**
     * Builds a new mutable ArrayMap on each call, holding the success flag and, when one is given,
     * the error text. Example: buildResultMap(false, "timeout") yields {success=0, error=timeout},
     * while buildResultMap(true, null) yields only {success=1}.
     */
    public static Map<String, String> buildResultMap(boolean success, @Nullable String error) {
        Map<String, String> params = new ArrayMap<>();
        // The flag is written as "1" or "0", never as "true" or "false".
        params.put(SUCCESS, success ? ONE : ZERO);
        // Only null is skipped, and then the error key is absent rather than mapped to null. An
        // empty string is not null, so it is still stored under the error key.
        if (error != null) {
            params.put(AnalyticsTrackerEvent.ERROR, error);
        }
        return params;
    }

    /**
     * Package-private, like several families below, so only code in this package can name these
     * events or build new ones; the public families are reachable from anywhere.
     */
    static class SyncEvent extends AnalyticsEvent {

        /**
         * Every family declares its own PREFIX, which its constructor passes first to
         * CommonUtils.concat together with the short name. Changing a PREFIX therefore changes the
         * value of every event in that family at once.
         */
        public static final String PREFIX = "sync.";

        public static final SyncEvent SYNC_FAILED = new SyncEvent("sync_failed");
        public static final SyncEvent ACCOUNT_NOT_FOUND = new SyncEvent("account_not_found");
        public static final SyncEvent LEGACY_ACCOUNT_UPGRADED = new SyncEvent("legacy_account_upgraded");
        public static final SyncEvent ACCOUNT_REFRESHED = new SyncEvent("account_refreshed");
        public static final SyncEvent ACCOUNT_REPAIRED = new SyncEvent("account_repaired");
        public static final SyncEvent LINKAGE_REFRESHED = new SyncEvent("linkage_refreshed");

        /**
         * The constructor is public, so code with access can build events with names beyond the
         * listed constants; they are built the same way but are new objects, not the shared
         * singletons.
         */
        public SyncEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Unlike the other families, this one has no PREFIX. Its constructor stores the name
     * unchanged, so AM_SYSTEM_INFO's value is exactly its literal, spaces included.
     */
    public static class AmSystemInfoEvent extends AnalyticsEvent {

        public static final AmSystemInfoEvent AM_SYSTEM_INFO = new AmSystemInfoEvent("AM_System AM info");

        public AmSystemInfoEvent(String name) {
            value = name;
        }
    }

    /**
     * Its events are created together when SsoEvent is first initialized. A reference to any
     * single constant, such as SYNC_ACCOUNTS, therefore allocates all fourteen.
     */
    public static class SsoEvent extends AnalyticsEvent {

        public static final String PREFIX = "sso.";

        public static final SsoEvent CONTENT_PROVIDER_CLIENT_ERROR = new SsoEvent("content_provider_client_error");
        public static final SsoEvent IS_TRUSTED_ERROR = new SsoEvent("is_trusted_error");
        public static final SsoEvent SEND_BROADCAST_IN_BOOTSTRAP = new SsoEvent("send_broadcast_in_bootstrap");
        public static final SsoEvent SEND_BROADCAST_IN_BACKUP = new SsoEvent("send_broadcast_in_backup");
        public static final SsoEvent INSERT_ACCOUNTS_IN_BOOTSTRAP = new SsoEvent("insert_accounts_in_bootstrap");
        public static final SsoEvent INSERT_ACCOUNTS_IN_BACKUP = new SsoEvent("insert_accounts_in_backup");
        public static final SsoEvent SYNC_ACCOUNTS = new SsoEvent("sync_accounts");
        public static final SsoEvent GIVE_ACCOUNTS = new SsoEvent("give_accounts");
        public static final SsoEvent FETCH_ACCOUNTS = new SsoEvent("fetch_accounts");
        public static final SsoEvent RECEIVE_ACCOUNTS = new SsoEvent("receive_accounts");
        public static final SsoEvent INSERT_ACCOUNTS_FAILED = new SsoEvent("insert_accounts_failed");
        public static final SsoEvent INSERT_ACCOUNTS_START = new SsoEvent("insert_accounts_start");
        public static final SsoEvent INSERT_ACCOUNTS_FINISH = new SsoEvent("insert_accounts_finish");
        public static final SsoEvent CREATE_LAST_ACTION_ADD = new SsoEvent("create_last_action_add");

        public SsoEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    public static class LocalEvent extends AnalyticsEvent {

        public static final String PREFIX = "local.";

        public static final LocalEvent REQUEST_CLIENT_TOKEN = new LocalEvent("request_client_token");
        public static final LocalEvent MASTER_TOKEN_CORRUPTING = new LocalEvent("master_token_corrupting");
        public static final LocalEvent SYNCED_BY_SSO = new LocalEvent("synced_by_sso");
        public static final LocalEvent PROVIDER_CALL_PASSPORT_PROCESS = new LocalEvent("provider_call_passport_process");
        public static final LocalEvent BUNDLE_IS_NULL_IN_CALL_PROVIDER_CLIENT = new LocalEvent("bundle_is_null_in_call_provider_client");
        public static final LocalEvent APPLICATION_REMOVE_ACCOUNT = new LocalEvent("application_remove_account");

        public LocalEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * The short names here already carry a dot of their own (device_code.success), in addition to
     * the one that ends PREFIX, so code splitting values on dots can't assume a fixed number of
     * parts across families.
     */
    public static class DeviceAuthEvent extends AnalyticsEvent {

        public static final String PREFIX = "device_auth.";

        public static final DeviceAuthEvent DEVICE_CODE_SUCCESS = new DeviceAuthEvent("device_code.success");
        public static final DeviceAuthEvent DEVICE_CODE_ERROR = new DeviceAuthEvent("device_code.error");
        public static final DeviceAuthEvent SUBMIT_SUCCESS = new DeviceAuthEvent("submit.success");
        public static final DeviceAuthEvent SUBMIT_ERROR = new DeviceAuthEvent("submit.error");
        public static final DeviceAuthEvent COMMIT_SUCCESS = new DeviceAuthEvent("commit.success");
        public static final DeviceAuthEvent COMMIT_ERROR = new DeviceAuthEvent("commit.error");

        public DeviceAuthEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    public static class ExperimentsEvent extends AnalyticsEvent {

        public static final String PREFIX = "experiments.";

        public static final ExperimentsEvent UPDATE_START = new ExperimentsEvent("update_start");
        public static final ExperimentsEvent UPDATE_SUCCESS = new ExperimentsEvent("update_success");
        public static final ExperimentsEvent UPDATE_ERROR = new ExperimentsEvent("update_error");
        public static final ExperimentsEvent PARSE_ERROR = new ExperimentsEvent("parse_error");
        public static final ExperimentsEvent ENQUEUE_UPDATE = new ExperimentsEvent("enqueue_update");

        public ExperimentsEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * The constants are built eagerly and in declaration order when DiagnosticEvent is first
     * touched, so referencing any one of them creates all seventeen.
     */
    public static class DiagnosticEvent extends AnalyticsEvent {

        public static final String PREFIX = "diagnostic.";

        public static final DiagnosticEvent SMS_SCREEN_CLOSE = new DiagnosticEvent("sms_screen_close");
        public static final DiagnosticEvent SMARTLOCK_RESULT_NULL = new DiagnosticEvent("smartlock_result_null");
        public static final DiagnosticEvent SOCIAL_REG_PORTAL_ACCOUNT = new DiagnosticEvent("social_reg_portal_account");
        public static final DiagnosticEvent SHOW_FRAGMENT_NPE = new DiagnosticEvent("show_fragment_npe");
        public static final DiagnosticEvent AUTHENTICATOR_NULL = new DiagnosticEvent("authenticator_null");
        public static final DiagnosticEvent AUTHENTICATOR_FIXED = new DiagnosticEvent("authenticator_fixed");
        public static final DiagnosticEvent AUTHENTICATOR_NOT_FIXED = new DiagnosticEvent("authenticator_not_fixed");
        public static final DiagnosticEvent ACCOUNT_UPDATED_INSTEAD_OF_ADD = new DiagnosticEvent("account_updated_instead_of_add");
        public static final DiagnosticEvent ACCOUNT_FAILED_TO_ADD = new DiagnosticEvent("account_failed_to_add");
        public static final DiagnosticEvent ACCOUNT_RECREATED = new DiagnosticEvent("account_recreated");
        public static final DiagnosticEvent ACCOUNT_FAILED_TO_RECREATE_ON_DELETE = new DiagnosticEvent("account_failed_to_recreate_on_delete");
        public static final DiagnosticEvent ACCOUNT_FAILED_TO_RECREATE_ON_ADD = new DiagnosticEvent("account_failed_to_recreate_on_add");
        public static final DiagnosticEvent ACCOUNT_CREATED_WITH_SYNTHETIC_NAME = new DiagnosticEvent("account_created_with_synthetic_name");
        public static final DiagnosticEvent DOMIK_ACTIVITY_EXTRAS_NULL = new DiagnosticEvent("domik_activity_extras_null");
        public static final DiagnosticEvent SEND_SESSION_ID_ONLY_FOR_MASTER_TOKEN = new DiagnosticEvent("send_session_id_only_for_master_token");
        public static final DiagnosticEvent SEND_ALL_COOKIES_FOR_MASTER_TOKEN = new DiagnosticEvent("send_all_cookies_for_master_token");
        public static final DiagnosticEvent LEGACY_DATABASE_ACCESS = new DiagnosticEvent("legacy_database_access");

        public DiagnosticEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * If any constructor here threw during class initialization, the whole class and every
     * constant in it would stay unusable for the rest of the process, because a failed static
     * initializer is not retried.
     */
    public static class CoreEvent extends AnalyticsEvent {

        public static final String PREFIX = "core.";

        public static final CoreEvent INVALIDATE = new CoreEvent("invalidate");
        public static final CoreEvent GET_TOKEN = new CoreEvent("get_token");
        public static final CoreEvent GET_XTOKEN = new CoreEvent("get_xtoken");
        public static final CoreEvent PIN_CREATE = new CoreEvent("pin_create");
        public static final CoreEvent PIN_RESET = new CoreEvent("pin_reset");
        public static final CoreEvent ACTIVATION = new CoreEvent("activation");
        public static final CoreEvent GET_AUTH_URL = new CoreEvent("get_auth_url");
        public static final CoreEvent GET_CODE_BY_TOKEN = new CoreEvent("get_code_by_token");
        public static final CoreEvent ANNOUNCEMENT_SENT = new CoreEvent("announcement_sent");
        public static final CoreEvent ANNOUNCEMENT_RECEIVED = new CoreEvent("announcement_received");
        public static final CoreEvent SYNCHRONIZATION = new CoreEvent("synchronization");
        public static final CoreEvent STASH_UPDATING = new CoreEvent("stash_updating");
        public static final CoreEvent MASTER_TOKEN_REVOKING = new CoreEvent("master_token_revoking");
        public static final CoreEvent MASTER_TOKEN_REMOVING = new CoreEvent("master_token_removing");
        public static final CoreEvent ACCOUNT_DOWNGRADING = new CoreEvent("account_downgrading");
        public static final CoreEvent LEGACY_EXTRA_DATA_UID_REMOVING = new CoreEvent("legacy_extra_data_uid_removing");
        public static final CoreEvent ACCOUNT_REMOVING = new CoreEvent("account_removing");
        public static final CoreEvent ACCOUNTS_RESTORATION = new CoreEvent("accounts_restoration");
        public static final CoreEvent INVALID_AUTHENTICATOR = new CoreEvent("invalid_authenticator");
        public static final CoreEvent ACCOUNT_CORRUPTED = new CoreEvent("account_corrupted");
        public static final CoreEvent ACCOUNTS_RETRIEVAL = new CoreEvent("accounts_retrieval");
        public static final CoreEvent ACCOUNTS_RESTORATION_RESULT = new CoreEvent("accounts_restoration_result");
        public static final CoreEvent ACCOUNTS_COUNT_MISMATCH_AFTER_RESTORATION = new CoreEvent("accounts_count_mismatch_after_restoration");
        public static final CoreEvent ACCOUNTS_COUNT_MISMATCH_IN_RETRIEVE = new CoreEvent("accounts_count_mismatch_in_retrieve");

        public CoreEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Declares ERROR and SUCCESS as events, which hide the outer String constants of the same
     * names. Inside this class, and when qualified through it, those names mean the events; the
     * strings then need AnalyticsTrackerEvent.ERROR or AnalyticsTrackerEvent.SUCCESS.
     */
    public static class SendAuthToTrackEvent extends AnalyticsEvent {

        public static final String PREFIX = "send_auth_to_track.";

        public static final SendAuthToTrackEvent ERROR = new SendAuthToTrackEvent("error");
        public static final SendAuthToTrackEvent SUCCESS = new SendAuthToTrackEvent("success");
        public static final SendAuthToTrackEvent REQUEST = new SendAuthToTrackEvent("request");

        public SendAuthToTrackEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * SUCCESS here is likewise an event that hides the outer SUCCESS string within this class.
     */
    static class PaymentAuthEvent extends AnalyticsEvent {

        public static final String PREFIX = "payment_auth.";

        public static final PaymentAuthEvent REQUIRED = new PaymentAuthEvent("required");
        public static final PaymentAuthEvent NATIVE_OPEN = new PaymentAuthEvent("native_open");
        public static final PaymentAuthEvent WEB_OPEN = new PaymentAuthEvent("web_open");
        public static final PaymentAuthEvent SUCCESS = new PaymentAuthEvent("success");

        public PaymentAuthEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class AuthByTrackIdEvent extends AnalyticsEvent {

        public static final String PREFIX = "auth_by_track_id.";

        public static final AuthByTrackIdEvent START = new AuthByTrackIdEvent("start");
        public static final AuthByTrackIdEvent SHOW_ACEPT_DIALOG = new AuthByTrackIdEvent("show_acept_dialog");
        public static final AuthByTrackIdEvent USER_ACCEPTED = new AuthByTrackIdEvent("user_accepted");
        public static final AuthByTrackIdEvent SHOW_ERROR = new AuthByTrackIdEvent("show_error");
        public static final AuthByTrackIdEvent SHOW_FINISH_REGISTRATION = new AuthByTrackIdEvent("show_finish_registration");
        public static final AuthByTrackIdEvent CANCEL_FINISH_REGISTRATION = new AuthByTrackIdEvent("cancel_finish_registration");
        public static final AuthByTrackIdEvent SUCCESS_FINISH_REGISTRATION = new AuthByTrackIdEvent("success_finish_registration");
        public static final AuthByTrackIdEvent CANCEL = new AuthByTrackIdEvent("cancel");

        public AuthByTrackIdEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class SecurePushEvent extends AnalyticsEvent {

        public static final String PREFIX = "secure_push.";

        public static final SecurePushEvent GET_PUSH = new SecurePushEvent("get_push");
        public static final SecurePushEvent SHOW_DIALOG = new SecurePushEvent("show_dialog");
        public static final SecurePushEvent OK_BUTTON = new SecurePushEvent("ok_button");
        public static final SecurePushEvent CHANGE_PASS_BUTTON = new SecurePushEvent("change_pass_button");
        public static final SecurePushEvent CHANGE_PASS_ERROR = new SecurePushEvent("change_pass_error");

        public SecurePushEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Holds the top-level auth events and also hosts further families as nested classes. Those
     * nested classes extend AnalyticsEvent directly, not AuthEvent, so they inherit nothing from
     * it. Each one repeats the auth. text inside its own PREFIX literal, and changing
     * AuthEvent.PREFIX does not move them.
     */
    public static class AuthEvent extends AnalyticsEvent {

        public static final String PREFIX = "auth.";

        public static final AuthEvent AUTH_SUCCESS = new AuthEvent("auth_success");
        public static final AuthEvent CANCEL = new AuthEvent("cancel");
        public static final AuthEvent LAUNCH = new AuthEvent("launch");
        public static final AuthEvent AUTH_FAIL = new AuthEvent("auth_fail");
        public static final AuthEvent AUTH_TRY = new AuthEvent("auth_try");
        public static final AuthEvent SAVE_MODERN_ACCOUNT = new AuthEvent("save_modern_account");
        public static final AuthEvent RETURN_ACCOUNT = new AuthEvent("return_account");

        public AuthEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }

        public static class AuthAutologinEvent extends AnalyticsEvent {

            /**
             * Hides AuthEvent.PREFIX within this class, so the constructor below uses this longer
             * literal rather than the parent's.
             */
            public static final String PREFIX = "auth.autologin.";

            public static final AuthAutologinEvent START = new AuthAutologinEvent("start");
            public static final AuthAutologinEvent FINISH = new AuthAutologinEvent("finish");
            public static final AuthAutologinEvent SHOW_TOAST = new AuthAutologinEvent("show_toast");
            public static final AuthAutologinEvent EXPAND_TOAST = new AuthAutologinEvent("expand_toast");
            public static final AuthAutologinEvent START_WITH_SMARTLOCK = new AuthAutologinEvent("start_with_smartlock");
            public static final AuthAutologinEvent FAILED_WITH_SMARTLOCK = new AuthAutologinEvent("failed_with_smartlock");
            public static final AuthAutologinEvent SMARTLOCK_CONNECT_FAILED = new AuthAutologinEvent("smartlock_connect_failed");
            public static final AuthAutologinEvent RETRY_SHOW = new AuthAutologinEvent("retry_show");
            public static final AuthAutologinEvent RETRY_CLICK = new AuthAutologinEvent("retry_click");
            public static final AuthAutologinEvent RETRY_ERROR = new AuthAutologinEvent("retry_error");
            public static final AuthAutologinEvent RETRY_SUCCESS = new AuthAutologinEvent("retry_success");
            public static final AuthAutologinEvent CALL_DURATION_WITH_SMARTLOCK = new AuthAutologinEvent("call_duration_with_smartlock");

            public AuthAutologinEvent(String name) {
                value = CommonUtils.concat(PREFIX, name);
            }
        }

        static class AuthQrEvent extends AnalyticsEvent {

            public static final String PREFIX = "auth.qr.";

            public static final AuthQrEvent GOT_COOKIE = new AuthQrEvent("got_cookie");
            public static final AuthQrEvent SUCCEEDED = new AuthQrEvent("succeeded");
            public static final AuthQrEvent ERROR_COOKIE = new AuthQrEvent("error_cookie");
            public static final AuthQrEvent USER_CANCELED = new AuthQrEvent("user_canceled");

            public AuthQrEvent(String name) {
                value = CommonUtils.concat(PREFIX, name);
            }
        }

        /**
         * CANCEL and SUCCESS here hide the same-named members of AuthEvent and the outer class
         * within this scope. AuthSocialGimapEvent in turn hides these with its own CANCEL and
         * SUCCESS.
         */
        static class AuthSocialEvent extends AnalyticsEvent {

            public static final String PREFIX = "auth.social.";

            public static final AuthSocialEvent CANCEL = new AuthSocialEvent("cancel");
            public static final AuthSocialEvent SUCCESS = new AuthSocialEvent("success");
            public static final AuthSocialEvent FAILED = new AuthSocialEvent("failed");
            public static final AuthSocialEvent SHOW_ACTIVITY = new AuthSocialEvent("show_activity");
            public static final AuthSocialEvent ACTIVITY_RESULT = new AuthSocialEvent("activity_result");
            public static final AuthSocialEvent NATIVE_FAILURE = new AuthSocialEvent("native_failure");
            public static final AuthSocialEvent NATIVE_CANCEL = new AuthSocialEvent("native_cancel");
            public static final AuthSocialEvent NATIVE_NOT_SUPPORTED = new AuthSocialEvent("native_not_supported");

            public AuthSocialEvent(String name) {
                value = CommonUtils.concat(PREFIX, name);
            }

            /**
             * Nested two levels deep and package-private, it is reached as
             * AuthEvent.AuthSocialEvent.AuthSocialGimapEvent. Its PREFIX literal spells out the
             * full path of its enclosing families rather than building on theirs, and it hides
             * both of their PREFIX fields.
             */
            static class AuthSocialGimapEvent extends AnalyticsEvent {

                public static final String PREFIX = "auth.social.gimap.";
                /**
                 * RELOGIN and PROVIDER_CODE are plain String constants kept beside the events, not
                 * events themselves; RELOGIN has the same text as the outer RELOGIN key.
                 */
                public static final String RELOGIN = "relogin";
                public static final String PROVIDER_CODE = "provider_code";

                public static final AuthSocialGimapEvent SHOW = new AuthSocialGimapEvent("show");
                public static final AuthSocialGimapEvent CANCEL = new AuthSocialGimapEvent("cancel");
                public static final AuthSocialGimapEvent SUCCESS = new AuthSocialGimapEvent("success");
                public static final AuthSocialGimapEvent FAILED = new AuthSocialGimapEvent("failed");
                public static final AuthSocialGimapEvent GIMAP_ERROR = new AuthSocialGimapEvent("gimap_error");
                public static final AuthSocialGimapEvent RESTORE_FROM_TRACK_ERROR = new AuthSocialGimapEvent("restore_from_track_error");
                public static final AuthSocialGimapEvent CANCEL_TO_ANOTHER_PROVIDER = new AuthSocialGimapEvent("cancel_to_another_provider");

                public AuthSocialGimapEvent(String name) {
                    value = CommonUtils.concat(PREFIX, name);
                }
            }
        }

        /**
         * The failure names are not uniform across operations (import_error, save_fail,
         * delete_failed), so code that matches values should use these constants rather than a
         * common suffix.
         */
        static class AuthSmartlockEvent extends AnalyticsEvent {

            public static final String PREFIX = "auth.smartlock.";

            public static final AuthSmartlockEvent IMPORT_TRY = new AuthSmartlockEvent("import_try");
            public static final AuthSmartlockEvent IMPORT_ERROR = new AuthSmartlockEvent("import_error");
            public static final AuthSmartlockEvent IMPORT_SUCCESS = new AuthSmartlockEvent("import_success");
            public static final AuthSmartlockEvent SAVE_SUCCESS = new AuthSmartlockEvent("save_success");
            public static final AuthSmartlockEvent SAVE_FAIL = new AuthSmartlockEvent("save_fail");
            public static final AuthSmartlockEvent DELETE_SUCCESS = new AuthSmartlockEvent("delete_success");
            public static final AuthSmartlockEvent DELETE_FAILED = new AuthSmartlockEvent("delete_failed");

            public AuthSmartlockEvent(String name) {
                value = CommonUtils.concat(PREFIX, name);
            }
        }
    }

    /**
     * ERROR here is an event that hides the outer ERROR string. The constructor's this.value is
     * the same inherited field the other families assign without this.
     */
    public static class AppLinkActivityEvent extends AnalyticsEvent {

        public static final String PREFIX = "applink_activity.";
        public static final AppLinkActivityEvent START = new AppLinkActivityEvent("start");
        public static final AppLinkActivityEvent FINISH = new AppLinkActivityEvent("finish");
        public static final AppLinkActivityEvent ERROR = new AppLinkActivityEvent("error");

        public AppLinkActivityEvent(String name) {
            this.value = CommonUtils.concat(PREFIX, name);
        }
    }

    public static class SocialBrowserEvent extends AnalyticsEvent {

        public static final String PREFIX = "social_browser.";

        public static final SocialBrowserEvent DATA_NULL = new SocialBrowserEvent("data_null");
        public static final SocialBrowserEvent RECREATE = new SocialBrowserEvent("recreate");
        public static final SocialBrowserEvent BROWSER_NOT_FOUND = new SocialBrowserEvent("browser_not_found");
        public static final SocialBrowserEvent BROWSER_OPENED = new SocialBrowserEvent("browser_opened");
        public static final SocialBrowserEvent OPEN_FROM_BROWSER = new SocialBrowserEvent("open_from_browser");
        public static final SocialBrowserEvent NEW_INTENT_EMPTY_URL = new SocialBrowserEvent("new_intent_empty_url");
        public static final SocialBrowserEvent NEW_INTENT_SUCCESS = new SocialBrowserEvent("new_intent_success");
        /**
         * Spelled canceled here but cancelled in SocialApplicationBindEvent; each value is fixed
         * by its literal, so a lookup has to use the spelling of the matching family.
         */
        public static final SocialBrowserEvent CANCELED = new SocialBrowserEvent("canceled");

        public SocialBrowserEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Its ERROR constant is an event that hides the outer ERROR string within this class, the same
     * as in SendAuthToTrackEvent and AppLinkActivityEvent.
     */
    public static class SocialApplicationBindEvent extends AnalyticsEvent {

        public static final String PREFIX = "social_application_bind.";
        public static final SocialApplicationBindEvent START = new SocialApplicationBindEvent("start");
        public static final SocialApplicationBindEvent PERMISSION_DECLINED = new SocialApplicationBindEvent("permission_declined");
        public static final SocialApplicationBindEvent PERMISSION_ACCEPTED = new SocialApplicationBindEvent("permission_accepted");
        public static final SocialApplicationBindEvent ACCOUNT_SELECTED = new SocialApplicationBindEvent("account_selected");
        public static final SocialApplicationBindEvent RELOGINED = new SocialApplicationBindEvent("relogined");
        public static final SocialApplicationBindEvent BROWSER_RESULT = new SocialApplicationBindEvent("browser_result");
        public static final SocialApplicationBindEvent RESULT = new SocialApplicationBindEvent("result");
        public static final SocialApplicationBindEvent ERROR = new SocialApplicationBindEvent("error");
        public static final SocialApplicationBindEvent CANCELLED = new SocialApplicationBindEvent("cancelled");

        public SocialApplicationBindEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class AccountNotAuthorizedEvent extends AnalyticsEvent {

        public static final String PREFIX = "account_not_authorized.";

        public static final AccountNotAuthorizedEvent SHOW = new AccountNotAuthorizedEvent("show");
        public static final AccountNotAuthorizedEvent DISMISS = new AccountNotAuthorizedEvent("dismiss");
        public static final AccountNotAuthorizedEvent OPEN_RELOGIN = new AccountNotAuthorizedEvent("open_relogin");

        public AccountNotAuthorizedEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class BindPhoneEvent extends AnalyticsEvent {

        public static final String PREFIX = "bind_phone.";

        public static final BindPhoneEvent NUMBER_START = new BindPhoneEvent("number_start");
        public static final BindPhoneEvent NUMBER_NEXT = new BindPhoneEvent("number_next");
        public static final BindPhoneEvent NUMBER_ERROR = new BindPhoneEvent("number_error");
        public static final BindPhoneEvent SMS_START = new BindPhoneEvent("sms_start");
        public static final BindPhoneEvent SMS_NEXT = new BindPhoneEvent("sms_next");
        public static final BindPhoneEvent SMS_ERROR = new BindPhoneEvent("sms_error");
        public static final BindPhoneEvent SMS_RESEND = new BindPhoneEvent("sms_resend");
        public static final BindPhoneEvent SUCCESS = new BindPhoneEvent("success");

        public BindPhoneEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class LinkageEvent extends AnalyticsEvent {

        public static final String PREFIX = "linkage.";

        public static final LinkageEvent CHECK_FOR_LINKAGE = new LinkageEvent("check_for_linkage");
        public static final LinkageEvent METHOD_LINK = new LinkageEvent("method_link");
        public static final LinkageEvent METHOD_CANCEL = new LinkageEvent("method_cancel");

        public LinkageEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * TRY and SUCCESS here are events that hide the outer TRY and SUCCESS parameter strings inside
     * this class.
     */
    static class SocialBindingEvent extends AnalyticsEvent {

        public static final String PREFIX = "social_binding.";

        public static final SocialBindingEvent TRY = new SocialBindingEvent("try");
        public static final SocialBindingEvent CANCEL = new SocialBindingEvent("cancel");
        public static final SocialBindingEvent SUCCESS = new SocialBindingEvent("success");
        public static final SocialBindingEvent FAILED = new SocialBindingEvent("failed");
        public static final SocialBindingEvent SHOW_ACTIVITY = new SocialBindingEvent("show_activity");
        public static final SocialBindingEvent ACTIVITY_RESULT = new SocialBindingEvent("activity_result");

        public SocialBindingEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    static class LoginSdkEvent extends AnalyticsEvent {

        public static final String PREFIX = "loginsdk.";

        public static final LoginSdkEvent ACCEPT = new LoginSdkEvent("accept");
        public static final LoginSdkEvent DECLINE = new LoginSdkEvent("decline");
        public static final LoginSdkEvent SHOW_SCOPES = new LoginSdkEvent("show_scopes");
        /**
         * Another ERROR event that hides the outer ERROR string within this class.
         */
        public static final LoginSdkEvent ERROR = new LoginSdkEvent("error");

        public LoginSdkEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Holds a single event. Its public constructor is the only way for package code to form other
     * carousel events without adding constants here.
     */
    static class CarouselEvent extends AnalyticsEvent {

        public static final String PREFIX = "carousel.";

        public static final CarouselEvent DELETE_ACCOUNT = new CarouselEvent("delete_account");

        public CarouselEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Its PREFIX begins with the same text as the ERROR key, but these values are event names, not
     * parameter keys. GenericErrorEvent, by contrast, uses the bare ERROR string with no prefix.
     */
    public static class PassportErrorEvent extends AnalyticsEvent {

        public static final String PREFIX = "error.";

        public static final PassportErrorEvent RELEASE_APPLICATION_WITH_DEBUG_LIBRARY = new PassportErrorEvent("release_application_with_debug_library");
        public static final PassportErrorEvent APPLICATION_SIGNATURE_MISMATCH = new PassportErrorEvent("application_signature_mismatch");
        public static final PassportErrorEvent APPLICATION_SIGNATURE_CHECKING_ERROR = new PassportErrorEvent("application_signature_checking_error");
        public static final PassportErrorEvent SELF_APPLICATION_TRUSTED_LOAD_APPLICATION_INFO_ERROR = new PassportErrorEvent("self_application_trusted_load_application_info_error");
        public static final PassportErrorEvent GOOGLE_API_CLIENT_CONNECTION = new PassportErrorEvent("google_api_client_connection");
        public static final PassportErrorEvent DAGGER_INIT = new PassportErrorEvent("dagger_init");
        public static final PassportErrorEvent RUNTIME_CONFIGURATION_VALIDATOR_WARNING = new PassportErrorEvent("runtime_configuration_validator_warning");
        public static final PassportErrorEvent SOCIAL_AUTH = new PassportErrorEvent("social_auth");
        public static final PassportErrorEvent RELOGIN_LEGACY_ACCOUNT = new PassportErrorEvent("relogin_legacy_account");
        public static final PassportErrorEvent WRONG_DATA_IN_PASSPORT_API = new PassportErrorEvent("wrong_data_in_passport_api");
        public static final PassportErrorEvent PASSPORT_JOB_INTENT_SERVICE_DEQUEUE_WORK_ERROR = new PassportErrorEvent("passport_job_intent_service_dequeue_work_error");
        public static final PassportErrorEvent PASSPORT_GENERIC_WORK_ITEM_COMPLETE_ERROR = new PassportErrorEvent("passport_generic_work_item_complete_error");
        public static final PassportErrorEvent SHOW_UNKNOWN_ERROR = new PassportErrorEvent("show_unknown_error");
        public static final PassportErrorEvent WEB_RESOURCE_LOADING_ERROR = new PassportErrorEvent("web_resource_loading_error");
        public static final PassportErrorEvent WEB_NETWORK_ERROR = new PassportErrorEvent("web_network_error");
        public static final PassportErrorEvent SHOW_ERROR = new PassportErrorEvent("show_error");
        public static final PassportErrorEvent THROW_IF_IN_PASSPORT_PROCESS_WARNING = new PassportErrorEvent("throw_if_in_passport_process_warning");

        public PassportErrorEvent(String name) {
            value = CommonUtils.concat(PREFIX, name);
        }
    }

    /**
     * Base of every event here. It takes no constructor argument, so each subclass has to assign
     * value in its own constructor, and the field is null until then. equals and hashCode are not
     * overridden, so events compare by identity: a new instance built from the same name is not
     * equal to the constant; compare getValue() when the name is what matters.
     */
    public static abstract class AnalyticsEvent {

        /**
         * Public and non-final. The constants are shared singletons, so an assignment to this
         * field is seen by every holder of that event.
         */
        public String value;

        public String getValue() {
            return value;
        }

        /**
         * Returns the same field as getValue, so string concatenation or logging of an event shows
         * its name, or null for an event whose value was never set.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
