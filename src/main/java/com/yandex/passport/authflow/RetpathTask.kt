/*
 * Builds the magic link's return URL for a phonish registration track and exchanges it with the backend
 * for OAuth credentials. It reports through MagicLinkSender's onSuccess or onError. Every failure,
 * including missing client credentials, is caught as Throwable, and the progress flag is cleared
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
            // Missing client credentials for the environment are turned into an exception so that
            // they reach onError through the catch below.
            viewModel.properties.getCredentials(env) ?: throw NullPointerException()

            // The link's return page: the magic-link finish page of this track, on the frontend's
            // domain for the UI locale, with the device id.
            val frontend = viewModel.clientChooser.getFrontendClient(env)
            val retpathUrl = frontend.buildMagicLinkUrl(
                frontend.getTldForLocale(viewModel.contextUtils.getLocale()), track.requireTrackId(), deviceId)

            Logger.log("retpath: $retpathUrl")

            val backendClient = viewModel.clientChooser.getBackendClient(env)
            val retpathInfo = backendClient.fetchOAuthCredentials(track.requireTrackId(), retpathUrl)
            // Attempt counts are taken from the response only when pollInterval is positive, and
            // zero or less keeps the track unchanged. For example, pollInterval 5 and expiresIn
            // 300 gives track.withAttempts(5, 300).
            val newTrack = if (retpathInfo.pollInterval > 0) {
                track.withAttempts(retpathInfo.pollInterval, retpathInfo.expiresIn)
            } else {
                track
            }

            viewModel.onSuccess(newTrack, retpathInfo.confirmed)
        } catch (e: Throwable) {
            viewModel.onError(track, e)
        }

        viewModel.showProgressData.postValue(false)
    }

    override fun run() {
        fetchRetpath()
    }

}
