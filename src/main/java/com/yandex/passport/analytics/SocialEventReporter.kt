/*
 * Builds string-keyed attribute maps for social sign-in and social account-binding analytics
 * events, and passes them to the injected tracker's reportStatbox. Every public report method
 * sends through the private sendEvent. Each method creates a fresh map and fills it with what that
 * event needs: a "subtype" from EventReporter.getSocialType, request and result codes, a uid, a
 * relogin flag, an auth method or a stack trace. The only mutable state is sessionHash. Once
 * setSessionHash stores a non-null value, sendEvent adds it to every later event until it is set
 * back to null. Because the class is a singleton, all users of the injected instance share that
 * hash.
 */
package com.yandex.passport.analytics

import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AuthEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SocialBindingEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SocialEventReporter @Inject constructor(private val tracker: AccountContext) {

    /**
     * Stays null until setSessionHash is called. While it is null, sendEvent adds no
     * "session_hash" key.
     */
    private var sessionHash: String? = null

    private fun createSubtypeMap(socialConfiguration: SocialConfiguration): MutableMap<String, String?> {
        // The second argument is true for any configuration type other than SOCIAL. The auth
        // methods below compute the same subtype inline, while only the binding methods call this
        // helper.
        val subtype = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        val result = ArrayMap<String, String?>()
        result["subtype"] = subtype
        // Returned as a mutable map so callers can add their own keys before sending.
        return result
    }

    fun getSessionHash(): String? {
        return sessionHash
    }

    fun reportAuthSocialActivityResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val event = AuthEvent.AuthSocialEvent.ACTIVITY_RESULT
        val map = ArrayMap<String, String?>()
        map["subtype"] = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        // Both codes are stored as decimal strings, for example a request code of 100 becomes
        // "100".
        map["request_code"] = requestCode.toString()
        map["result_code"] = resultCode.toString()
        sendEvent(event, map)
    }

    fun reportAuthSocialCancel(socialConfiguration: SocialConfiguration) {
        val event = AuthEvent.AuthSocialEvent.CANCEL
        val map = ArrayMap<String, String?>()
        map["subtype"] = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        sendEvent(event, map)
    }

    fun reportAuthSocialFailed(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val event = AuthEvent.AuthSocialEvent.FAILED
        val map = ArrayMap<String, String?>()
        map["subtype"] = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        // Sends the whole stack trace text, including any causes, as the error value.
        map["error"] = Log.getStackTraceString(throwable)
        sendEvent(event, map)
    }

    fun reportAuthSocialSuccess(socialConfiguration: SocialConfiguration, masterAccount: MasterAccount, relogin: Boolean, socialAuthMethod: String) {
        val event = AuthEvent.AuthSocialEvent.SUCCESS
        val map = ArrayMap<String, String?>()
        map["subtype"] = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        // The account uid value is sent as a decimal string.
        map["uid"] = masterAccount.uid.value.toString()
        // The "relogin" key is added only when relogin is true. Otherwise it is absent rather than
        // "false".
        if (relogin) {
            map["relogin"] = true.toString()
        }
        map["method"] = socialAuthMethod
        sendEvent(event, map)
    }

    fun reportAuthSocialShowActivity(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val event = AuthEvent.AuthSocialEvent.SHOW_ACTIVITY
        val map = ArrayMap<String, String?>()
        map["subtype"] = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        map["request_code"] = requestCode.toString()
        sendEvent(event, map)
    }

    fun reportAuthSocialNativeCancel() {
        // Starts with an empty map, so the event carries at most "session_hash".
        sendEvent(AuthEvent.AuthSocialEvent.NATIVE_CANCEL, ArrayMap<String, String?>())
    }

    fun reportAuthSocialNativeFailure(e: Exception) {
        val event = AuthEvent.AuthSocialEvent.NATIVE_FAILURE
        val map = ArrayMap<String, String?>()
        map["error"] = Log.getStackTraceString(e)
        sendEvent(event, map)
    }

    fun reportAuthTry(socialConfiguration: SocialConfiguration, isRelogin: Boolean, socialAuthMethod: String) {
        val map = ArrayMap<String, String?>()
        val subtype = EventReporter.getSocialType(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.SocialType.SOCIAL)
        map["subtype"] = subtype
        if (isRelogin) {
            map["relogin"] = true.toString()
        }
        map["method"] = socialAuthMethod
        sendEvent(AuthEvent.AUTH_TRY, map)
    }

    fun reportAuthSuccess(masterAccount: MasterAccount) {
        // Account types 6 and 12 take their subtype from the social provider code
        val eventType = when (masterAccount.accountType) {
            // Type 6 calls getSocialType with false and type 12 calls it with true. Any other
            // type, for example 1, gets the subtype "login".
            6 -> EventReporter.getSocialType(masterAccount.socialProviderCode, false)
            12 -> EventReporter.getSocialType(masterAccount.socialProviderCode, true)
            else -> "login"
        }
        val map = ArrayMap<String, String?>()
        // Always "false" on this path.
        map["fromLoginSDK"] = false.toString()
        map["subtype"] = eventType
        map["uid"] = masterAccount.uid.value.toString()
        sendEvent(AuthEvent.AUTH_SUCCESS, map)
    }

    fun reportNativeNotSupported() {
        // Like the native cancel event, this carries no attributes besides an optional session
        // hash.
        sendEvent(AuthEvent.AuthSocialEvent.NATIVE_NOT_SUPPORTED, ArrayMap<String, String?>())
    }

    fun reportSocialBindingActivityResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val event = SocialBindingEvent.ACTIVITY_RESULT
        // Binding events share the same subtype key as the auth events but are reported under
        // SocialBindingEvent types.
        val map = createSubtypeMap(socialConfiguration)
        map["request_code"] = requestCode.toString()
        map["result_code"] = resultCode.toString()
        sendEvent(event, map)
    }

    fun reportSocialBindingCancel(socialConfiguration: SocialConfiguration) {
        sendEvent(SocialBindingEvent.CANCEL, createSubtypeMap(socialConfiguration))
    }

    fun reportSocialBindingFailed(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val map = createSubtypeMap(socialConfiguration)
        map["error"] = Log.getStackTraceString(throwable)
        sendEvent(SocialBindingEvent.FAILED, map)
    }

    fun reportSocialBindingShowActivity(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val event = SocialBindingEvent.SHOW_ACTIVITY
        val map = createSubtypeMap(socialConfiguration)
        map["request_code"] = requestCode.toString()
        sendEvent(event, map)
    }

    fun reportSocialBindingSuccess(socialConfiguration: SocialConfiguration, masterAccount: MasterAccount) {
        val map = createSubtypeMap(socialConfiguration)
        map["uid"] = masterAccount.uid.value.toString()
        sendEvent(SocialBindingEvent.SUCCESS, map)
    }

    fun reportSocialBindingTry(socialConfiguration: SocialConfiguration) {
        sendEvent(SocialBindingEvent.TRY, createSubtypeMap(socialConfiguration))
    }

    /**
     * Passing null stops sendEvent from attaching the hash to later events.
     */
    fun setSessionHash(sessionHash: String?) {
        this.sessionHash = sessionHash
    }

    // Attaches the current session hash, if any, before handing the event to the tracker
    private fun sendEvent(event: AnalyticsEvent, map: MutableMap<String, String?>) {
        if (sessionHash != null) {
            // The caller's map is changed in place. Every caller passes a newly built map, so no
            // map is shared between events.
            map["session_hash"] = sessionHash!!
        }
        tracker.reportStatbox(event, map)
    }
}
