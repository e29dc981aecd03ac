/*
 * Holds the logic behind the lite message-sent screen: a magic-link login controller, a lite
 * registration controller and a mail-app loader, each registered as an interaction of the base
 * view model. The login controller reports through three callbacks. Success finishes the flow with
 * the result. An error is posted to the error live data. A need to register hands the track, with
 * the registration controller, to the requirements checker. Loaded mail apps are posted to
 * itemsLiveData for the fragment.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.content.Context
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.analytics.PassportEvents.RegistrationRequiredEvent
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.authflow.MagicLinkViewModel
import com.yandex.passport.authflow.MailAppChooserViewModel
import com.yandex.passport.authflow.RegisterLiteViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.a.t.i.password.click.OpenWithItem
import com.yandex.passport.a.t.i.fragments.RegistrationRequirementsChecker
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import javax.inject.Inject

class LiteAccountPullingViewModel @Inject internal constructor(
            loginHelper: LoginController,
            clientChooser: EnvironmentUrls,
            clock: ApiConfig,
    private val liteRegRouter: RegistrationRequirementsChecker,
    private val domikRouter: DomikRouter,
    applicationContext: Context,
    private val statefulReporter: StatefulReporter
) : BaseViewModel() {

    /**
     * Method references tie each login outcome to a private handler below; the URL source, login
     * helper, config and error mapper are passed through as given.
     */
    val loginController = registerInteraction(
        MagicLinkViewModel(clientChooser, loginHelper, clock, errors,
                ::onSuccess,
                ::onError,
                ::onRegistration)
    )
    /**
     * Its success reports regSuccess and lets the requirements checker go on with the result. An
     * exception becomes an error code posted to the screen.
     */
    val registrationController = registerInteraction(
            RegisterLiteViewModel(loginHelper,
                    onSuccess = { track: LiteTrack, domikResult: DomikResult ->
                        statefulReporter.reportEvent(RegistrationRequiredEvent.regSuccess)
                        liteRegRouter.proceedWithDomikResult(track, domikResult)
                    },
                    onError = { track: LiteTrack, e: Exception ->
                        error.postValue(errors.exceptionToErrorCode(e))
                    }
            ))

    /**
     * It starts as an empty list, so an observer sees no items until the loader posts some.
     */
    val itemsLiveData = MainThreadLiveData.createWithValue(emptyList<OpenWithItem>())
    private val itemsLoader = registerInteraction(MailAppChooserViewModel(applicationContext) { items -> itemsLiveData.postValue(items) })

    fun loadItems() {
        itemsLoader.loadMailAppsInBackground()
    }

    /**
     * Reports authSuccess and then has the router finish with the result; the track is not used.
     */
    private fun onSuccess(track: LiteTrack, domikResult: DomikResult) {
        statefulReporter.reportEvent(RegistrationRequiredEvent.authSuccess)
        domikRouter.finishWithResult(domikResult)
    }

    private fun onError(track: LiteTrack, eventError: Action) {
        error.postValue(eventError)
    }

    /**
     * The registration controller goes along with the track, so the checker can run lite
     * registration through it.
     */
    private fun onRegistration(track: LiteTrack) {
        statefulReporter.reportEvent(RegistrationRequiredEvent.regRequired)
        liteRegRouter.checkRequirementsAndRegister(track, registrationController)
    }
}
