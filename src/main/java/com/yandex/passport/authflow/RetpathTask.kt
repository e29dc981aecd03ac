/*
 * Builds a frontend return URL for a phonish registration track and exchanges it with the backend
 * for OAuth credentials. It reports through MagicLinkSender's onSuccess or onError. Every failure,
 * including missing auth options, is caught as Throwable, and the progress flag is cleared
 * afterwards either way.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.Logger

class RetpathTask(
    private val viewModel: MagicLinkSender,
    private val track: PhonishRegTrack
) : Runnable {

    fun fetchRetpath() {
        try {
            val env = track.requireEnvironment()
            // A missing device id becomes an empty string.
            val deviceId = viewModel.analyticsHelper.deviceId ?: ""
            // Missing auth options are turned into an exception so that they reach onError through
            // the catch below.
            val authOptions = viewModel.properties.getAuthOptions(env) ?: throw NullPointerException()
            val retpath = authOptions.retpath

            val retpathUrl = viewModel.clientChooser.getFrontendUrlBuilder(env)
                .buildFrontendUrl(retpath, viewModel.contextUtils.packageName, deviceId)

            Logger.log("retpath: $retpathUrl")

            val backendClient = viewModel.clientChooser.getBackendClient(env)
            val retpathInfo = backendClient.fetchOAuthCredentials(track.requireTrackId(), retpathUrl)
            // Attempt counts are taken from the response only when pollInterval is positive, and
            // zero or less keeps the track unchanged. For example, pollInterval 5 and expiresIn
            // 300 gives track.withAttemptCounts(5, 300).
            val newTrack = if (retpathInfo.pollInterval > 0) {
                track.withAttemptCounts(retpathInfo.pollInterval, retpathInfo.expiresIn)
            } else {
                track
            }

            viewModel.onSuccess(newTrack, retpathInfo.isConfirmed)
        } catch (e: Throwable) {
            viewModel.onError(track, e)
        }

        viewModel.showProgressData.postValue(false)
    }

    override fun run() {
        fetchRetpath()
    }

}
