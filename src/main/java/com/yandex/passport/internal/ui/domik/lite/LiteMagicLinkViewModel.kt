/*
 * Sends a magic link for a LiteTrack. On success it reports the magicLinkSent event and routes the
 * track through AuthRouter. On failure it turns the exception into an error code and posts it to
 * the inherited error live data. Screens start the send through the public magicLinkController.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Config
import com.yandex.passport.authflow.MagicLinkSender
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.base2.BaseViewModel

import javax.inject.Inject

class LiteMagicLinkViewModel @Inject constructor(
    clientChooser: EnvironmentUrls,
    contextUtils: ApiConfig2,
    analyticsHelper: ClientCredentials,
    properties: Config,

    private val authRouter: AuthRouter,
    private val statefulReporter: StatefulReporter,
) : BaseViewModel() {

    /**
     * Public so a fragment can call startRetpath directly with its track.
     */
    val magicLinkController: MagicLinkSender = registerInteraction(MagicLinkSender(
        clientChooser,
        contextUtils,
        analyticsHelper,
        properties,
        ::onSuccess,
        ::onError
    ))

    private fun onSuccess(track: LiteTrack, isAutoSend: Boolean) {
        statefulReporter.reportScreenSuccess(PassportEvents.MagicLinkEvent.magicLinkSent)
        authRouter.routeLiteTrack(track)
    }

    /**
     * Only the error is posted; the track is not used and loading is left as it is.
     */
    private fun onError(track: LiteTrack, exception: Throwable) {
        error.postValue(errors.exceptionToErrorCode(exception))
    }
}
