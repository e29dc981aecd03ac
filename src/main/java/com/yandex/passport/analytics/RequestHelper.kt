/*
 * Wraps network calls so that each outcome is posted to AccountContext as an analytics event,
 * while the original result or exception still reaches the caller unchanged. callWithUid posts one
 * SATE.REQUEST event from its finally block, tagged with the uid and half of the track id. The
 * other three methods post a DAE success event after the call returns, or a DAE error event with
 * the stack trace before rethrowing. Each call builds its own map, and the tracker is the only
 * shared state.
 */
package com.yandex.passport.analytics

import android.util.Log
import androidx.collection.ArrayMap
import com.yandex.passport.internal.Uid
import com.yandex.passport.analytics.AnalyticsTrackerEvent.DeviceAuthEvent as DAE
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SendAuthToTrackEvent as SATE
import com.yandex.passport.async.ThrowingRunnable
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.internal.network.errors.ResponseException
import com.yandex.passport.internal.network.errors.ServerException
import org.json.JSONException
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Helps to send analytics messages when networks events occurred.
 */
class RequestHelper(private val tracker: AccountContext) {

    /**
     * Adds items `uid`, `track_id_half` to message and `success` + `error` to message depending
     * on result of `callable`.
     *
     * Sends the REQUEST event.
     */
    @Throws(
        IOException::class,
        JSONException::class,
        ResponseException::class,
        ServerException::class,
        RequestException::class
    )
    fun <T> callWithUid(callable: Callable<T>, uid: Uid, trackId: String): T {
        val map = ArrayMap<String, String?>()
        map["uid"] = uid.value.toString()
        // only the second half of the track id is reported
        map["track_id_half"] = trackId.substring(trackId.length / 2)

        try {
            val result = callable.call()
            map["success"] = "1"
            return result
        } catch (b: RequestException) {
            map["success"] = "0"
            map["error"] = "status=" + b.message
            throw b
        } catch (e: Exception) {
            map["success"] = "0"
            // The message may be null, which the map's nullable value type allows.
            map["error"] = e.message
            throw e
        } finally {
            // Finally runs after success and after both catch paths, so exactly one REQUEST event
            // is posted before the result returns or the exception propagates. A Throwable that is
            // not an Exception skips both catches and leaves "success" unset.
            tracker.postEvent(SATE.REQUEST, map)
        }
    }

    /**
     * Runs callable argument. Catches exception and sends message with trace string in the case of
     * exception.
     *
     * Sends either DEVICE_CODE_SUCCESS or DEVICE_CODE_ERROR
     */
    @Throws(IOException::class, JSONException::class, ServerException::class, RequestException::class)
    fun <T> callTracked(callable: Callable<T>): T {
        val map = ArrayMap<String, String>()
        try {
            val result = callable.call()
            // The event is posted only after call returns, and on success the map stays empty.
            tracker.postEvent(DAE.DEVICE_CODE_SUCCESS, map)
            return result
        } catch (e: Exception) {
            // The full stack trace is sent before rethrowing, so the caller still sees the
            // original exception.
            map["error"] = Log.getStackTraceString(e)
            tracker.postEvent(DAE.DEVICE_CODE_ERROR, map)
            throw e
        }
    }

    /**
     * Runs invokable argument. Catches exception and sends message with trace string in the case of
     * exception.
     *
     * Sends either SUBMIT_SUCCESS or SUBMIT_ERROR
     */
    @Throws(
        IOException::class,
        JSONException::class,
        ResponseException::class,
        ServerException::class,
        RequestException::class
    )
    fun runTrackedVoid(invokable: ThrowingRunnable) {
        val map = ArrayMap<String, String>()
        try {
            invokable.invoke()
            // This is skipped if invoke throws, so exactly one of SUBMIT_SUCCESS or SUBMIT_ERROR
            // is posted.
            tracker.postEvent(DAE.SUBMIT_SUCCESS, map)
        } catch (e: Exception) {
            map["error"] = Log.getStackTraceString(e)
            tracker.postEvent(DAE.SUBMIT_ERROR, map)
            throw e
        }
    }

    /**
     * Runs invokable argument. Catches exception and sends message with trace string in the case of
     * exception.
     *
     * Sends either COMMIT_SUCCESS or COMMIT_ERROR
     */
    @Throws(
        IOException::class,
        JSONException::class,
        ResponseException::class,
        ServerException::class,
        RequestException::class
    )
    fun runTrackedVoidAndReport(invokable: ThrowingRunnable) {
        val map = ArrayMap<String, String>()
        try {
            invokable.invoke()
            // This follows the same pattern as runTrackedVoid but uses the COMMIT events, so
            // commits and submits are reported separately.
            tracker.postEvent(DAE.COMMIT_SUCCESS, map)
        } catch (e: Exception) {
            map["error"] = Log.getStackTraceString(e)
            tracker.postEvent(DAE.COMMIT_ERROR, map)
            throw e
        }
    }
}
