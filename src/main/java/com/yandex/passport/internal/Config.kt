package com.yandex.passport.internal

import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportPushTokenProvider
import okhttp3.OkHttpClient

/**
 * The library's set-up as the app gave it ([PassportProperties]): the client credentials per
 * environment, the HTTP client builder, what the app says of itself, and where its push tokens
 * come from.
 */
class Config private constructor(
    private val credentials: Map<Environment, AuthOptions>,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    val applicationPackageName: String?,
    val applicationVersion: String?,
    val applicationClid: String?,
    val deviceGeoLocation: String?,
    val pushTokenProvider: PassportPushTokenProvider?,
    val backendHost: String?,
    /** Whether accounts are shared with the other SSO applications; null leaves it to the experiment. */
    val isAccountSharingEnabled: Boolean?,
    val legalRulesUrl: String?,
    val legalConfidentialUrl: String?,
    val defaultLoginProperties: LoginProperties?
) : PassportProperties {

    override fun getCredentialsMap(): Map<PassportEnvironment, PassportCredentials> = LinkedHashMap(credentials)

    override fun getOkHttpClientBuilder() = okHttpClientBuilder

    /** The credentials for the environment, or null when the app gave none. */
    fun getCredentials(environment: Environment): AuthOptions? = credentials[environment]

    /** Push subscriptions are kept only when the app gave a push token provider. */
    fun isPushNotificationsEnabled() = pushTokenProvider != null

    /** Credentials for at least one environment must be added. */
    class Builder : PassportProperties.Builder {
        private val credentials = LinkedHashMap<Environment, AuthOptions>()
        private var okHttpClientBuilder = OkHttpClient.Builder()
        private var applicationPackageName: String? = null
        private var applicationVersion: String? = null
        private var applicationClid: String? = null
        private var deviceGeoLocation: String? = null
        private var pushTokenProvider: PassportPushTokenProvider? = null
        private var backendHost: String? = null
        private var isAccountSharingEnabled: Boolean? = null
        private var legalRulesUrl: String? = null
        private var legalConfidentialUrl: String? = null
        private var defaultLoginProperties: LoginProperties? = null

        override fun addCredentials(environment: PassportEnvironment, credentials: PassportCredentials) = apply {
            this.credentials[Environment.from(environment)] = AuthOptions.from(credentials)
        }

        override fun setOkHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder) = apply {
            this.okHttpClientBuilder = okHttpClientBuilder
        }

        fun setApplicationPackageName(applicationPackageName: String?) = apply {
            this.applicationPackageName = applicationPackageName
        }

        fun setApplicationVersion(applicationVersion: String?) = apply { this.applicationVersion = applicationVersion }

        fun setApplicationClid(applicationClid: String?) = apply { this.applicationClid = applicationClid }

        fun setDeviceGeoLocation(deviceGeoLocation: String?) = apply { this.deviceGeoLocation = deviceGeoLocation }

        override fun setPushTokenProvider(pushTokenProvider: PassportPushTokenProvider?) = apply {
            this.pushTokenProvider = pushTokenProvider
        }

        /** A host that takes the production backend's place (reached over https). */
        fun setBackendHost(backendHost: String?) = apply { this.backendHost = backendHost }

        fun setAccountSharingEnabled(isAccountSharingEnabled: Boolean?) = apply {
            this.isAccountSharingEnabled = isAccountSharingEnabled
        }

        /** Where the user agreement and the privacy policy are read; unset, the bundled links are shown. */
        fun setLegalRulesUrl(legalRulesUrl: String?) = apply { this.legalRulesUrl = legalRulesUrl }

        fun setLegalConfidentialUrl(legalConfidentialUrl: String?) = apply { this.legalConfidentialUrl = legalConfidentialUrl }

        /** What the system's "add account" opens with; unset, LoginPropertiesHelper's defaults. */
        fun setDefaultLoginProperties(defaultLoginProperties: LoginProperties?) = apply {
            this.defaultLoginProperties = defaultLoginProperties
        }

        override fun build(): Config {
            check(credentials.isNotEmpty()) { "You must add credentials for at least one environment" }
            return Config(
                credentials.toMap(), okHttpClientBuilder, applicationPackageName, applicationVersion,
                applicationClid, deviceGeoLocation, pushTokenProvider, backendHost, isAccountSharingEnabled,
                legalRulesUrl, legalConfidentialUrl, defaultLoginProperties
            )
        }
    }
}
