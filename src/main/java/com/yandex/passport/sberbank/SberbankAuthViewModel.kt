/*
 * Drives the browser authorization. startAuth creates the auth data, keeps it as authTrack and
 * emits a route for the fragment to launch. onBrowserResult receives the activity result; it
 * cancels through the router, or it validates the redirect query for errors, a matching state and
 * a code. Only when every check passes does it start SberbankAuthTask in the background, which
 * posts a task id or an error. authTrack is saved to and restored from the bundle, so the state
 * comparison still works after recreation.
 */
package com.yandex.passport.sberbank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.Logger
import com.yandex.passport.analytics.SberbankTracker
import com.yandex.passport.async.Task
import com.yandex.passport.delivery.SberbankAuthData
import com.yandex.passport.internal.di.SberbankAuthHelper
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.autologin.ui.ActivityRoute
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import javax.inject.Inject

class SberbankAuthViewModel @Inject constructor(
    val sberbankHelper: SberbankAuthHelper, val sberbankReporter: SberbankTracker, private val authRouter: AuthRouter
) : BaseViewModel() {
    val authResultData = SingleLiveEvent<ActivityRoute>()
    val errorData = SingleLiveEvent<String>()
    val taskIdData = SingleLiveEvent<String>()
    /**
     * Stays null until startAuth or restoreState sets it. handleRedirect and SberbankAuthTask both
     * read it.
     */
    var authTrack: SberbankAuthData? = null

    override fun saveState(outState: Bundle) {
        outState.putParcelable(AUTH_DATA_KEY, authTrack)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // An in-memory track takes priority, so a surviving view model is not overwritten by the
        // saved copy.
        if (authTrack == null && savedInstanceState != null) {
            authTrack = savedInstanceState.getParcelable(AUTH_DATA_KEY)
        }
    }

    fun startAuth(context: Context, environment: Environment) {
        val authParams = sberbankHelper.createAuthData(environment)
        sberbankReporter.trackStart(authParams)
        authResultData.setValue(ActivityRoute(IntentFactory<Any, Any>(authParams, this, context), REQUEST_CODE))
        authTrack = authParams
    }

    fun onBrowserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) {
            return
        }
        val resultUri = data?.data
        // A missing URI is handled like a cancel even when resultCode is RESULT_OK, for example a
        // successful result with no data intent.
        if (resultCode == Activity.RESULT_CANCELED || resultUri == null) {
            Logger.log("Browser result cancelled: resultCode=$resultCode resultUrl=$resultUri")
            authRouter.cancel()
            return
        }
        handleRedirect(resultUri)
    }

    private fun handleRedirect(data: Uri) {
        // Checks run in a fixed order and the first failure wins: error, error_code, missing local
        // track, state mismatch, then missing code. For example, a redirect with error=x and no
        // code reports only x.
        val error = data.getQueryParameter("error")
        if (error != null) {
            errorData.setValue(error)
            sberbankReporter.trackStartError(authTrack, error, data)
            return
        }
        val errorCode = data.getQueryParameter("error_code")
        if (errorCode != null) {
            errorData.setValue(errorCode)
            sberbankReporter.trackStartError(authTrack, errorCode, data)
            return
        }
        val state = data.getQueryParameter("state")
        val localState = authTrack
        if (localState == null) {
            errorData.setValue(SberbankErrors.Messages.ERROR_LOCAL_DATA_NULL)
            sberbankReporter.trackStartError(
                authTrack, SberbankErrors.Messages.ERROR_LOCAL_DATA_NULL, data
            )
            return
        }
        // The redirect must carry the same state that was issued in startAuth
        if (state != localState.state) {
            errorData.setValue(SberbankErrors.Messages.ERROR_STATE_NOT_EQUALS)
            sberbankReporter.trackStartError(
                authTrack, SberbankErrors.Messages.ERROR_STATE_NOT_EQUALS, data
            )
            return
        }
        val code = data.getQueryParameter("code")
        if (code == null) {
            errorData.setValue(SberbankErrors.Messages.ERROR_CODE_NULL)
            sberbankReporter.trackStartError(authTrack, SberbankErrors.Messages.ERROR_CODE_NULL, data)
            return
        }
        sberbankReporter.trackStartSuccess(authTrack)
        // The redirect's code is what SberbankAuthTask receives as its state argument.
        val task = Task.runAsync(SberbankAuthTask(this, code))
        addCanceller(task)
    }

    companion object {
        /**
         * Used both by the emitted ActivityRoute and by the check in onBrowserResult, so results
         * from other requests are ignored.
         */
        private const val REQUEST_CODE = 1000
        private const val AUTH_DATA_KEY = "sberbank_auth_data"
    }

}
