/*
 * Reports each stage of authorization by track as an AuthByTrack event on the injected
 * AccountContext. Every event carries the track id only after it passes through TokenMasker.mask,
 * never the raw value. All methods share sendEvent and formatTrackId and keep no state between
 * calls, so they can be called in any order.
 */
package com.yandex.passport.analytics

import android.util.Log
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AuthByTrackIdEvent as AuthByTrack
import com.yandex.passport.delivery.TrackId
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.util.TokenMasker
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthByTrackReporter @Inject constructor(private val tracker: AccountContext) {
    /**
     * Pairs are spread into a fresh mutable map; if a key repeats, mutableMapOf keeps the last
     * value given.
     */
    private fun sendEvent(event: AnalyticsEvent, vararg pairs: Pair<String, String>) {
        tracker.postEvent(event, mutableMapOf(*pairs))
    }

    private fun formatTrackId(trackId: TrackId): String {
        // If the masker returns null, the literal text "null" is sent, so the track_id key is
        // always present in the map.
        return TokenMasker.mask(trackId.value) ?: "null"
    }

    fun reportStart(trackId: TrackId) {
        sendEvent(AuthByTrack.START, Pair("track_id", formatTrackId(trackId)))
    }

    fun reportShowAcceptDialog(trackId: TrackId) {
        sendEvent(AuthByTrack.SHOW_ACEPT_DIALOG, Pair("track_id", formatTrackId(trackId)))
    }

    fun reportSuccess(trackId: TrackId) {
        sendEvent(AuthByTrack.USER_ACCEPTED, Pair("track_id", formatTrackId(trackId)))
    }

    fun reportShowFinishRegistration(trackId: TrackId) {
        sendEvent(AuthByTrack.SHOW_FINISH_REGISTRATION, Pair("track_id", formatTrackId(trackId)))
    }

    /**
     * Besides the masked track id, SHOW_ERROR sends the action's code as "message" and the full
     * stack trace of the action's exception as "error".
     */
    fun reportError(trackId: TrackId, action: Action) {
        sendEvent(
            AuthByTrack.SHOW_ERROR,
            Pair("track_id", formatTrackId(trackId)),
            Pair("message", action.code),
            Pair("error", Log.getStackTraceString(action.exception))
        )
    }

    fun reportSuccessFinishRegistration(trackId: TrackId) {
        sendEvent(AuthByTrack.SUCCESS_FINISH_REGISTRATION, Pair("track_id", formatTrackId(trackId)))
    }

    fun reportCancelFinishRegistration(trackId: TrackId) {
        sendEvent(AuthByTrack.CANCEL_FINISH_REGISTRATION, Pair("track_id", formatTrackId(trackId)))
    }

    fun reportCancel(trackId: TrackId) {
        sendEvent(AuthByTrack.CANCEL, Pair("track_id", formatTrackId(trackId)))
    }
}
