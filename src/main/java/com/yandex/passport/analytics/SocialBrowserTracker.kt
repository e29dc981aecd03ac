/*
 * Posts analytics events for the browser-based social login flow through AccountContext. Each
 * public method maps to one SocialBrowserEvent and adds string parameters through track. All of
 * them send the activity's task id except trackBrowserNotFound, which sends a stack trace instead.
 */
package com.yandex.passport.analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SocialBrowserTracker @Inject constructor(private val tracker: AccountContext) {

    /**
     * The parameters are copied into a new mutable map before posting.
     */
    private fun track(event: AnalyticsTrackerEvent.AnalyticsEvent, vararg params: Pair<String, String>) {
        tracker.postEvent(event, params.toMap(mutableMapOf()))
    }

    /**
     * taskId is sent as decimal text, so events raised from the same task carry the same task_id.
     */
    fun trackDataNull(activity: Activity) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.DATA_NULL, TASK_ID_KEY to activity.taskId.toString())

    fun trackNewIntentEmptyUrl(activity: Activity) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.NEW_INTENT_EMPTY_URL, TASK_ID_KEY to activity.taskId.toString())

    fun trackNewIntentSuccess(activity: Activity) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.NEW_INTENT_SUCCESS, TASK_ID_KEY to activity.taskId.toString())

    fun trackRecreate(activity: Activity) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.RECREATE, TASK_ID_KEY to activity.taskId.toString())

    fun trackBrowserNotFound(e: ActivityNotFoundException) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.BROWSER_NOT_FOUND, "error" to Log.getStackTraceString(e))

    /**
     * A null targetPackageName is sent as the literal "null", so the key is always present.
     */
    fun trackBrowserOpened(activity: Activity, targetPackageName: String?) =
        track(
            AnalyticsTrackerEvent.SocialBrowserEvent.BROWSER_OPENED,
            TARGET_PACKAGE_KEY to (targetPackageName ?: "null"),
            TASK_ID_KEY to activity.taskId.toString()
        )

    fun trackCanceled(activity: Activity) =
        track(AnalyticsTrackerEvent.SocialBrowserEvent.CANCELED, TASK_ID_KEY to activity.taskId.toString())

    /**
     * flags are the intent's flag bits written as a decimal number; for example,
     * FLAG_ACTIVITY_NEW_TASK alone gives "268435456".
     */
    fun trackOpenFromBrowser(activity: Activity, intent: Intent) =
        track(
            AnalyticsTrackerEvent.SocialBrowserEvent.OPEN_FROM_BROWSER,
            FLAGS_KEY to intent.flags.toString(),
            TASK_ID_KEY to activity.taskId.toString()
        )

    private companion object {
        const val TASK_ID_KEY = "task_id"
        const val FLAGS_KEY = "flags"
        const val TARGET_PACKAGE_KEY = "target_package_name"
    }
}
