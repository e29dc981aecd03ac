/*
 * Starts authorization for an AuthTrack. It fetches a token for the track's login and passes it,
 * with the login hint and the application package and version, to loginHelper.startAuthorization.
 * The result goes to AuthRouter.handleAuthResult, and any exception goes to handleAuthError with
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
            val csrf = viewModel.clientChooser.getBackendClient(env).fetchCsrfToken(authTrack.requireLogin())
            val phoneCheckResult = viewModel.loginHelper.startAuthorization(
                env,
                authTrack.loginHint,
                false,
                false,
                csrf,
                authTrack.properties.applicationPackageName,
                authTrack.properties.applicationVersion)
            // The track passed on carries the fetched value through withExtra, while the error
            // path receives the unmodified track.
            viewModel.handleAuthResult(authTrack.withExtra(csrf), phoneCheckResult)
        } catch (e: Exception) {
            viewModel.handleAuthError(authTrack, e)
        } finally {
            // Because this runs in finally, progress is cleared after both outcomes.
            viewModel.showProgressData.postValue(false)
        }
    }

}
