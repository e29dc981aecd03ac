/*
 * Turns each step of binding a social application into a SocialApplicationBind event posted to the
 * injected AccountContext. Every report method goes through sendEvent, which packs its key/value
 * pairs into a new mutable map for each call. The class keeps no state of its own.
 */
package com.yandex.passport.analytics

import android.util.Log
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SocialApplicationBindEvent as SocialApplicationBind
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SocialApplicationBindReporter @Inject constructor(private val tracker: AccountContext) {
    fun reportStart(applicationName: String, clientId: String?) {
        // A null client id is sent as the literal text "null", because the map only holds non-null
        // strings.
        sendEvent(
            SocialApplicationBind.START,
            Pair("application_name", applicationName),
            Pair("client_id", clientId ?: "null")
        )
    }

    fun reportPermissionAccepted() {
        sendEvent(SocialApplicationBind.PERMISSION_ACCEPTED)
    }

    fun reportPermissionDeclined() {
        sendEvent(SocialApplicationBind.PERMISSION_DECLINED)
    }

    fun reportRelogined() {
        sendEvent(SocialApplicationBind.RELOGINED)
    }

    fun reportResult(status: String) {
        sendEvent(SocialApplicationBind.RESULT, Pair("status", status))
    }

    fun reportError(th: Throwable) {
        // The whole stack trace of th is sent, not just its message.
        sendEvent(SocialApplicationBind.ERROR, Pair("error", Log.getStackTraceString(th)))
    }

    fun reportAccountSelected() {
        sendEvent(SocialApplicationBind.ACCOUNT_SELECTED)
    }

    fun reportBrowserResult(s: String?) {
        // A null browser status is recorded as the text "null", the same as a missing client id in
        // reportStart.
        sendEvent(SocialApplicationBind.BROWSER_RESULT, Pair("status", s ?: "null"))
    }

    fun reportCancelled(requestCode: Int) {
        sendEvent(
            SocialApplicationBind.CANCELLED,
            Pair("request_code", requestCode.toString())
        )
    }

    /**
     * The vararg is spread into mutableMapOf, so a method with no pairs posts an empty map.
     */
    private fun sendEvent(event: AnalyticsEvent, vararg pairs: Pair<String, String>) {
        tracker.postEvent(event, mutableMapOf(*pairs))
    }
}
