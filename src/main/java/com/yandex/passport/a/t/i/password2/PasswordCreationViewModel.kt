/*
 * View model of the form that asks the login and the password at once (PasswordCreationFragment):
 * it validates the login as it is typed (interactor) and creates the account from the track
 * (passwordSubmitter); the new account ends the registration through DomikRouter.finishRegistration.
 */
package com.yandex.passport.a.t.i.password2

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.LoginValidationViewModel
import com.yandex.passport.authflow.RegistrationUseCase
import com.yandex.passport.domik.registration.BasePasswordCreationFragment
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.base2.BaseViewModel

class PasswordCreationViewModel(
    clientChooser: EnvironmentUrls,
    loginController: LoginController,
    private val domikRouter: DomikRouter,
    private val statefulReporter: StatefulReporter
) : BaseViewModel(), BasePasswordCreationFragment.ViewModelHolder {

    override val interactor: LoginValidationViewModel = addInteraction(LoginValidationViewModel(clientChooser))

    val passwordSubmitter: RegistrationUseCase = addInteraction(
        RegistrationUseCase(loginController, errorMapper, RegistrationUseCase.RegistrationListener { regTrack, result ->
            statefulReporter.reportEvent(PassportEvents.PasswordRegistrationEvent.regSuccess)
            domikRouter.finishRegistration(regTrack, result)
        })
    )
}
