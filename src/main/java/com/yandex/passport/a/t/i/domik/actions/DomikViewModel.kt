/*
 * Wires five processors into one view model for the phonish sign-in flow, all sharing the base
 * class's errors sink and each registered through registerInteraction. Control enters only through
 * requestSuggestions, and RegRouter sends the suggestion result on to registration, to
 * authorization, or to an error event. AuthViewModel's second callback (RegTrackSubmitHandler) asks
 * regProcessor for an SMS code, and regProcessor's second callback authorizes the track. The
 * processors therefore call each other through callbacks, which read the properties when they run,
 * not when they are constructed.
 */
package com.yandex.passport.a.t.i.domik.actions

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.authflow.AuthHelper
import com.yandex.passport.authflow.AuthViewModel
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.authflow.RegisterNeoPhonishInteraction
import com.yandex.passport.authflow.SuggestViewModel
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.internal.ui.domik.callbacks.RegTrackSubmitHandler
import com.yandex.passport.internal.ui.base2.BaseViewModel
import javax.inject.Inject

class DomikViewModel @Inject constructor(
    loginHelper: LoginController,
    clientChooser: EnvironmentUrls,
    domikRouter: DomikRouter,
    @JvmField val regRouter: RegRouter,
    statefulReporter: StatefulReporter,
    contextUtils: ApiConfig2
) : BaseViewModel() {

    private val authProcessor: AuthHelper = registerInteraction(AuthHelper(loginHelper, errors,
        PhoneAuthSuccessListener(statefulReporter, domikRouter)))

    internal val regProcessor: PhoneConfirmViewModel<RegTrack> = registerInteraction(PhoneConfirmViewModel(clientChooser, contextUtils,
        errors, { track, result ->
        statefulReporter.reportEvent(PassportEvents.PhonishAuthEvent.smsSent)
        regRouter.postResultTrack(track, result)
    }, { track ->
        authorizeProcessor.authenticate(track, track.uid!!)
    }))

    private val authorizeProcessor: AuthViewModel = registerInteraction(AuthViewModel(loginHelper, errors,
        { track, result ->
            statefulReporter.reportEvent(PassportEvents.PhonishAuthEvent.successNeoPhonishAuth)
            domikRouter.finishRegistrationTrack(track, result)
        },
        // Hands the track back to regProcessor for an SMS code, which closes the loop with
        // regProcessor's second callback above.
        RegTrackSubmitHandler(this)))

    private val registrationProcessor: RegisterNeoPhonishInteraction = registerInteraction(
        RegisterNeoPhonishInteraction(loginHelper, errors, { regTrack, domikResult ->
            statefulReporter.reportEvent(PassportEvents.NeoPhonishRegistrationEvent.successNeoPhonishReg)
            domikRouter.finishRegistration(regTrack, domikResult)
        }))

    private val suggestionsProcessor: SuggestViewModel = registerInteraction(SuggestViewModel(clientChooser,
        errors, { regTrack, accountSuggestions ->
        statefulReporter.reportEvent(PassportEvents.PhonishAuthEvent.suggestionRequested)
        regRouter.routeAccountSuggestions(regTrack, accountSuggestions,
            registrationProcessor,
            authorizeProcessor::authenticate) { errorEvent.postValue(Action("no auth methods")) }
    }))

    /**
     * This is the sole public entry point, and every later step follows from the suggestion
     * callback.
     */
    fun requestSuggestions(regTrack: RegTrack) {
        suggestionsProcessor.suggest(regTrack)
    }
}
