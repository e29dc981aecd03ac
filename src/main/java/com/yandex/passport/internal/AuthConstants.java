/*
 * Groups string constants for intent actions, metadata keys, component class names and permissions
 * under nested interfaces, whose fields are implicitly public static final. Two nested classes
 * differ: PermissionConstants and PackageHolder each keep one mutable static field with a getter
 * and setter next to a final default. Code reading through the getter therefore sees whatever
 * value was last set anywhere in the process.
 */
package com.yandex.passport.internal;

/** Helper interface for holding authenticator constants. */
public interface AuthConstants {

    String contactsStructureAction = "android.provider.CONTACTS_STRUCTURE";
    String passportPackagePrefix = "com.yandex.passport.";

    interface ProviderConstants {
        String authPackagePrefix = "com.yandex.auth.";
        String providerName = "YandexAccountProvider";
    }

    interface IntentConstants {
        String accountAuthenticatorClass = "com.yandex.accounts.AccountAuthenticator";
        /**
         * This action or addAccountAction makes LoginPropertiesHelper.fromIntent build
         * addition-only properties from ConfigData.
         */
        String reloginAction = "com.yandex.auth.intent.RELOGIN";
        String addAccountAction = "com.yandex.intent.ADD_ACCOUNT";
        /**
         * LoginPropertiesHelper.fromIntent checks this action first, before looking at any extras.
         */
        String systemAddAccountAction = "com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT";
        String bindSocialApplicationAction = "com.yandex.auth.action.BIND_SOCIAL_APPLICATION";
        String bindSocialAccountAction = "com.yandex.intent.BIND_SOCIAL_ACCOUNT";
        String loginAccountsChangedAction = "com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED";

        String smsCodeReceivedAction = "com.yandex.passport.internal.SMS_CODE_RECEIVED";
    }

    interface VersionConstants {
        String versionKey = "com.yandex.auth.VERSION";
        String internalVersionKey = "com.yandex.auth.INTERNAL_VERSION";
        String internalBuildNumberKey = "com.yandex.auth.INTERNAL_BUILD_NUMBER";
        String assetStatementsKey = "asset_statements";
        String loginSdkVersionKey = "com.yandex.auth.LOGIN_SDK_VERSION";
    }

    interface ComponentConstants {
        String authenticationServiceName = "com.yandex.passport.internal.core.auth.AuthenticationService";
        String syncServiceName = "com.yandex.passport.internal.core.sync.SyncService";
        String routerActivityName = "com.yandex.passport.internal.ui.router.RouterActivity";
        String accountsChangedReceiverName = "com.yandex.passport.internal.core.announcing.AccountsChangedReceiver";

    }

    class PermissionConstants {
        public static final String defaultReadCredentialsPermission = "com.yandex.permission.READ_CREDENTIALS";
        /**
         * Starts equal to defaultReadCredentialsPermission but is not final, so
         * setReadCredentialsPermission replaces it for the whole process while the default keeps
         * the original value.
         */
        public static String readCredentialsPermission = "com.yandex.permission.READ_CREDENTIALS";
        public static final String amCommunicationPermission = "com.yandex.permission.AM_COMMUNICATION";
        public static final String unprivilegedUser = "nobody";

        public static String getReadCredentialsPermission() {
            return readCredentialsPermission;
        }

        public static void setReadCredentialsPermission(String name) {
            readCredentialsPermission = name;
        }
    }

    class PackageHolder {
        public static final String passportPackage = "com.yandex.passport";
        /**
         * Starts as passportPackage and can be overwritten by setPackageName; passportPackage
         * always keeps the original value.
         */
        public static String packageName = "com.yandex.passport";

        public static String getPackageName() {
            return packageName;
        }

        public static void setPackageName(String name) {
            packageName = name;
        }
    }
}
