/*
 * Posts Sberbank-flow analytics events whose names are built from a format string and the event's
 * label. Every public method goes through track, which asks formatEventName for the name on each
 * call, so the external or regular prefix follows SberbankAnalyticsState at the moment of posting.
 */
package com.yandex.passport.analytics

import android.net.Uri
import android.util.Log
import com.yandex.passport.delivery.SberbankAuthData
import com.yandex.passport.sberbank.SberbankAnalyticsState
import com.yandex.passport.domik.di.FeatureScope
import javax.inject.Inject

@FeatureScope
class SberbankTracker
@Inject
constructor(
    private val tracker: AccountContext,
    private val state: SberbankAnalyticsState
) {
    fun trackStart(params: SberbankAuthData) =
        track(
            SberbankEvent.START,
            "target_package_name" to (params.targetPackageName ?: "null"),
            "url" to params.url.toString()
        )

    // If params or its url is null, params?.url.toString() yields the text "null" rather than
    // failing.
    fun trackStartError(params: SberbankAuthData?, error: String, resultUrl: Uri) =
        track(
            SberbankEvent.START_ERROR,
            "url" to params?.url.toString(),
            "error" to error,
            "result_url" to resultUrl.toString()
        )

    fun trackStartSuccess(params: SberbankAuthData?) =
        track(
            SberbankEvent.START_SUCCESS,
            "url" to params?.url.toString()
        )

    fun trackServerSuccess(requestId: String) =
        track(SberbankEvent.SERVER_SUCCESS, "request_id" to requestId)

    // The full stack trace is sent under error.
    fun trackServerError(requestId: String, e: Exception) =
        track(SberbankEvent.SERVER_ERROR,
            "request_id" to requestId,
            "error" to Log.getStackTraceString(e)
        )

    // %s uses the overridden toString, so START_ERROR becomes "sberbankExternal.start_error" when
    // externalStart is true and "sberbank.start_error" otherwise.
    private fun formatEventName(event: SberbankEvent): String {
        val format = if (state.externalStart) SBERBANK_EXTERNAL_FORMAT else SBERBANK_FORMAT
        return String.format(format, event)
    }

    private fun track(event: SberbankEvent, vararg params: Pair<String, String>) =
        tracker.postEvent(formatEventName(event), params.toMap(mutableMapOf()))

    // label, not the constant name, is what appears in the event name.
    private enum class SberbankEvent(private val label: String) {
        START("start"),
        START_ERROR("start_error"),
        START_SUCCESS("start_success"),
        SERVER_SUCCESS("server_success"),
        SERVER_ERROR("server_error");

        override fun toString(): String = label
    }

    private companion object {
        const val SBERBANK_FORMAT = "sberbank.%s"
        const val SBERBANK_EXTERNAL_FORMAT = "sberbankExternal.%s"
    }
}
