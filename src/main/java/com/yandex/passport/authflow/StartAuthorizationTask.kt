/*
 * Starts authorization for an AuthTrack. It fetches the language the backend suggests for the
 * typed identifier, and asks loginHelper.startAuthorization how that identifier may sign in.
 * The result goes to AuthRouter.applyAuthResult, and any exception goes to handleThrowable with
 * the original track.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.AuthTrack

class StartAuthorizationTask(
    private val viewModel: AuthRouter,
    private val authTrack: AuthTrack
) : Runnable {

    override fun run() {
        try {
            val env = authTrack.requireEnvironment()
            val csrf = viewModel.clientChooser.getBackendClient(env).fetchCsrfToken(authTrack.requireIdentifier())
            val phoneCheckResult = viewModel.loginHelper.startAuthorization(env, authTrack.requireIdentifier())
            // The track passed on carries the fetched value through withExtra, while the error
            // path receives the unmodified track.
            viewModel.applyAuthResult(authTrack.withExtra(csrf), phoneCheckResult)
        } catch (e: Exception) {
            viewModel.handleThrowable(authTrack, e)
        } finally {
            // Because this runs in finally, progress is cleared after both outcomes.
            viewModel.showProgressData.postValue(false)
        }
    }

}
