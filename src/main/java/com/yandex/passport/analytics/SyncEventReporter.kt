/*
 * Sends account-sync analytics events through the injected tracker's postEvent, which differs from
 * the reportStatbox path used for social events. Each report method passes at most one pair,
 * either a uid as a decimal string or an error stack trace. The class keeps no state between
 * calls.
 */
package com.yandex.passport.analytics

import android.util.Log
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SyncEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncEventReporter @Inject constructor(private val tracker: AccountContext) {

    fun reportAccountNotFound() {
        sendEvent(SyncEvent.ACCOUNT_NOT_FOUND)
    }

    fun reportAccountRefreshed(uid: Long) {
        sendEvent(SyncEvent.ACCOUNT_REFRESHED, "uid" to uid.toString())
    }

    fun reportAccountRepaired(uid: Long) {
        sendEvent(SyncEvent.ACCOUNT_REPAIRED, "uid" to uid.toString())
    }

    fun reportLegacyAccountUpgraded(uid: Long) {
        sendEvent(SyncEvent.LEGACY_ACCOUNT_UPGRADED, "uid" to uid.toString())
    }

    fun reportLinkageRefreshed(uid: Long) {
        sendEvent(SyncEvent.LINKAGE_REFRESHED, "uid" to uid.toString())
    }

    fun reportSyncFailed(e: Exception) {
        sendEvent(SyncEvent.SYNC_FAILED, "error" to Log.getStackTraceString(e))
    }

    private fun sendEvent(
        event: AnalyticsEvent,
        vararg pairs: Pair<String, String>
    ) {
        // The spread copies the pairs into a new LinkedHashMap in argument order. When no pairs
        // are given, as in reportAccountNotFound, the map is empty.
        tracker.postEvent(event, mutableMapOf(*pairs))
    }
}
