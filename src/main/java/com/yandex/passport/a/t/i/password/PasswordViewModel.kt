/*
 * Handles a password error by posting its error code to the inherited error data and dropping
 * the track. Every constructor dependency is passed unchanged to DomikViewModel.
 */
package com.yandex.passport.a.t.i.password

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Config
import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.internal.ui.domik.callbacks.DomikViewModel
import javax.inject.Inject

/**
 * Created by injection; the eleven parameters go to the DomikViewModel constructor in the same
 * order, so adding or reordering one must match that constructor's signature.
 */
class PasswordViewModel @Inject constructor(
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
    loginHelper, eventReporter, clientChooser, experimentsSchema, contextUtils, analyticsHelper, properties,
    statefulReporter, domikRouter, regRouter, authRouter
) {
    override fun onPasswordError(authTrack: AuthTrack, errorCode: Action) {
        // Only the code is posted, so observers cannot tell which track the failure belongs to.
        error.postValue(errorCode)
    }
}
