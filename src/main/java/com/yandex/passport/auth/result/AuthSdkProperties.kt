/*
 * Carries the parameters of an authorization request and moves them between components as a single
 * Parcelable stored under one Bundle key. fromBundleAndActivity first works out the calling
 * package, treating a request from this app itself as having no caller. If the bundle holds an
 * AccountRequest, it hands off to createFromAccountRequest. Otherwise it reads each extra
 * separately and fills in defaults. Both paths set forceConfirm to true and attach the caller's
 * fingerprint, so a result can be matched to the app that asked for it.
 */
package com.yandex.passport.auth.result

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.AccountFilter
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.Uid
import com.yandex.passport.delivery.AccountRequest
import com.yandex.passport.delivery.PassportSettings
import com.yandex.passport.internal.di.TurboLinks
import kotlinx.android.parcel.Parcelize

/**
 * Properties containing data about AuthSdk request.
 */
@Parcelize
data class AuthSdkProperties(
    val clientId: String,
    val scopes: List<String>,
    val responseType: String,
    val loginProperties: LoginProperties,
    val forceConfirm: Boolean,
    val selectedUid: Uid?,
    val callerAppId: String?,
    val callerFingerprint: String?,
    val turboAppIdentifier: String?
) : Parcelable {

    /**
     * True only for objects built from an AccountRequest with no external caller, because the
     * extras path always passes null here.
     */
    fun hasTurboAppIdentifier(): Boolean = turboAppIdentifier != null

    /**
     * A null identifier stays null; otherwise the stored value is converted through TurboLinks
     * each time the property is read.
     */
    val decodedTurboAppIdentifier: String?
        get() = turboAppIdentifier?.let { TurboLinks.convertToYandexTa(it) }

    /**
     * Pairs with fromBundle, which reads the object back under the same key.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable(AUTH_SDK_PROPERTIES_KEY, this@AuthSdkProperties) }

    companion object {

        const val AUTH_SDK_PROPERTIES_KEY = "auth_sdk_properties"

        /**
         * The only criterion the filter sets is the primary environment.
         */
        private fun createEnvironmentFilter(environment: Environment): AccountFilter {
            return AccountFilter.AccountFilterBuilder()
                .setPrimaryEnvironment(environment)
                .build()
        }

        @JvmStatic
        fun createAccountsFilter(testing: Boolean): AccountFilter {
            val environment = if (testing) Environment.TESTING else Environment.PRODUCTION
            return createEnvironmentFilter(environment)
        }

        /**
         * Returns the caller package's fingerprint from PassportSettings, not a version. It
         * gives null for a null package or any exception, so a failed lookup never aborts building
         * the properties.
         */
        private fun getAppVersion(packageManager: PackageManager, packageName: String?): String? {
            return try {
                if (packageName == null) return null
                PassportSettings.forPackage(packageManager, packageName).getFingerprint()
            } catch (ignored: Exception) {
                null
            }
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthSdkProperties {
            // The bundle must hold this key, or the !! throws.
            return bundle.getParcelable<AuthSdkProperties>(AUTH_SDK_PROPERTIES_KEY)!!
        }

        @JvmStatic
        fun fromBundleAndActivity(
            bundle: Bundle,
            activity: Activity
        ): AuthSdkProperties {
            var callerAppId: String? = activity.callingPackage
            // Requests from this app itself are treated as having no caller
            if (callerAppId == activity.packageName) callerAppId = null
            // An AccountRequest takes priority, and none of the separate extras below are read in
            // that case.
            val accountRequest = AccountRequest.fromBundleOrNull(bundle)
            if (accountRequest != null) return createFromAccountRequest(
                accountRequest,
                activity,
                callerAppId
            )

            // The client id is required; checkNotNull throws IllegalStateException when it is
            // absent.
            val clientId = checkNotNull(bundle.getString("com.yandex.auth.CLIENT_ID"))
            // A missing scope list becomes empty rather than null.
            val scopes = bundle.getStringArrayList("com.yandex.auth.SCOPES") ?: emptyList<String>()
            val responseType = bundle.getString(
                "com.yandex.passport.RESPONSE_TYPE",
                "token"
            )
            val testing = bundle.getBoolean("com.yandex.auth.USE_TESTING_ENV", false)
            // An absent filter and one that fails to unparcel both fall back to an environment
            // filter built from the testing flag; only the failure is logged.
            val filter = try {
                bundle.getParcelable<AccountFilter>("com.yandex.passport.ACCOUNTS_FILTER") ?: createAccountsFilter(testing)
            } catch (e: Exception) {
                Logger.logException(e)
                createAccountsFilter(testing)
            }

            // The stored int is used as an index into the enum constants, and 0 is the default.
            val theme = PassportTheme.values().getOrElse(bundle.getInt("com.yandex.passport.THEME", 0)) { PassportTheme.values()[0] }

            // The Uid parcel wins. A raw UID_VALUE is used only when the key exists and the value
            // is positive, so a value of 0 leaves uid null.
            var uid = Uid.fromBundleOrNull(bundle)
            if (uid == null && bundle.containsKey("com.yandex.auth.UID_VALUE")) {
                val uidValue = bundle.getLong("com.yandex.auth.UID_VALUE")
                if (uidValue > 0L) {
                    uid = Uid.fromValue(uidValue)
                }
            }

            val loginHint = bundle.getString("com.yandex.auth.LOGIN_HINT")

            val loginProperties = LoginProperties.LoginPropertiesBuilder()
                .setFromAuthSdk()
                .setFilter(filter)
                .setTheme(theme)
                .setLoginHint(loginHint)
                .selectAccount(uid)
                .setSource("passport/authsdk")
                .build()

            // Null when there is no external caller, because getAppVersion returns null for a null
            // package.
            val callerFingerprint = getAppVersion(activity.packageManager, callerAppId)
            // The extras path always forces confirmation and never carries a turbo app identifier.
            return AuthSdkProperties(
                clientId,
                scopes,
                responseType,
                loginProperties,
                true,
                uid,
                callerAppId,
                callerFingerprint,
                null
            )
        }

        private fun createFromAccountRequest(
            accountRequest: AccountRequest,
            activity: Activity,
            callerAppId: String?
        ): AuthSdkProperties {

            // The identifier is kept only when no other app made the call. For example, a
            // callingPackage equal to this app's package was reset to null earlier, so the
            // request's identifier survives.
            val turboAppIdentifier =
                if (callerAppId != null) null else accountRequest.turboAppIdentifier
            val clientId = accountRequest.clientId
            val scopes = accountRequest.scopes
            val loginProperties = LoginProperties.LoginPropertiesBuilder()
                .setFromAuthSdk()
                .setFilter(createEnvironmentFilter(accountRequest.environment))
                .setTheme(accountRequest.theme)
                .selectAccount(accountRequest.uid)
                .setSource("passport/turboapp")
                .build()
            val uid = accountRequest.uid
            val callerFingerprint = getAppVersion(activity.packageManager, callerAppId)
            // The response type is always token on this path, whatever the request contains.
            return AuthSdkProperties(
                clientId,
                scopes,
                "token",
                loginProperties,
                true,
                uid,
                callerAppId,
                callerFingerprint,
                turboAppIdentifier
            )
        }

    }
}
