/*
 * Posts experiment-update analytics events through AccountContext, each with a small string map of
 * parameters.
 */
package com.yandex.passport.analytics

import android.util.Log
import androidx.collection.ArrayMap
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExperimentsReporter @Inject constructor(private val tracker: AccountContext) {

    /**
     * The pairs are copied into a fresh mutable map; with a repeated key, the later pair wins.
     */
    private fun track(event: AnalyticsTrackerEvent.AnalyticsEvent, vararg params: Pair<String, String>) {
        tracker.postEvent(event, params.toMap(mutableMapOf()))
    }

    fun trackParseError(reason: String) =
        track(AnalyticsTrackerEvent.ExperimentsEvent.PARSE_ERROR, "reason" to reason)

    /**
     * A missing server timestamp is sent as "0", so server_date is always present.
     */
    fun trackUpdateSuccess(serverTimestamp: String?) =
        track(AnalyticsTrackerEvent.ExperimentsEvent.UPDATE_SUCCESS, "server_date" to (serverTimestamp
            ?: "0"))

    fun trackUpdateStart() =
        track(AnalyticsTrackerEvent.ExperimentsEvent.UPDATE_START)

    fun trackError(t: Throwable) {
        tracker.postEvent(
            AnalyticsTrackerEvent.ExperimentsEvent.UPDATE_ERROR,
            ArrayMap<String, String?>().apply {
                // Stack traces are attached only for non-IOException errors; message is always put
                // and may be null, hence the nullable ArrayMap.
                if (t !is IOException) {
                    this["error"] = Log.getStackTraceString(t)
                }
                this["message"] = t.message
            }
        )
    }

    fun trackEnqueueUpdate(methodName: String) =
        track(AnalyticsTrackerEvent.ExperimentsEvent.ENQUEUE_UPDATE, "method_name" to methodName)
}
