/*
 * View model for the lite registration screen. It passes every injected dependency unchanged to
 * DomikViewModel. It changes only one behaviour: when lite registration starts, the AuthTrack is
 * turned into a PhonishRegTrack. That track is marked as a lite account and posted on
 * registrationEvent for whoever observes it.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.internal.Config
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.callbacks.DomikViewModel
import javax.inject.Inject

internal class LiteRegistrationViewModel @Inject constructor(
    loginHelper: LoginController,
    eventReporter: EventReporter,
    clientChooser: EnvironmentUrls,
    experimentsSchema: ExperimentsSchema,
    contextUtils: ApiConfig2,
    analyticsHelper: ClientCredentials,
    properties: Config,
    statefulReporter: StatefulReporter,
    domikRouter: DomikRouter,
    regRouter: RegRouter,
    authRouter: AuthRouter
) : DomikViewModel(
    loginHelper,
    eventReporter,
    clientChooser,
    experimentsSchema,
    contextUtils,
    analyticsHelper,
    properties,
    statefulReporter,
    domikRouter,
    regRouter,
    authRouter
) {

    /**
     * withLiteAccount(true) marks the new track as a lite account before it is posted on
     * registrationEvent.
     */
    override fun startLiteRegistration(authTrack: AuthTrack) {
        registrationEvent.post(PhonishRegTrack.fromAuthTrack(authTrack).withLiteAccount(true))
    }
}
