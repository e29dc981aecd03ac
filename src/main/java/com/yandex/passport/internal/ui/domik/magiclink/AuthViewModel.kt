/*
 * Starts sign-in for an AuthTrack: processAuthTrack hands the track to an authorization
 * interaction, which picks an outcome and calls back into this class. Each outcome reports an
 * analytics event and routes through AuthRouter or DomikRouter to the password, SMS code,
 * magic-link-sent, registration or error screen. The SMS and magic-link senders are declared first
 * because the authorization interaction takes their methods as callbacks. isRelogin is the only
 * mutable state.
 */
package com.yandex.passport.internal.ui.domik.magiclink

import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Config
import com.yandex.passport.internal.Logger
import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.authflow.AuthorizationInteraction
import com.yandex.passport.authflow.MagicLinkSender
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseViewModel
import javax.inject.Inject

class AuthViewModel @Inject constructor(
    clientChooser: EnvironmentUrls,
    loginHelper: LoginController,
    experimentsSchema: ExperimentsSchema,
    private val domikRouter: DomikRouter,
    contextUtils: ApiConfig2,
    analyticsHelper: ClientCredentials,
    properties: Config,
    private val authRouter: AuthRouter,
    private val statefulReporter: StatefulReporter
) : BaseViewModel() {

    /**
     * On success, reports smsSendingSuccess and opens the SMS code screen. If the phone is already
     * confirmed, it only logs an exception and does not navigate.
     */
    private val smsSender = addInteraction(PhoneConfirmViewModel<AuthTrack>(
        clientChooser, contextUtils, errors,
        { track, result ->
            statefulReporter.reportEvent(PassportEvents.Event.smsSendingSuccess)
            authRouter.showSmsCode(track, result, false)
        },
        { Logger.error(Exception("phone already confirmed in relogin")) }
    ))

    /**
     * The success and failure callbacks are this class's own methods.
     */
    private val magicLinkSender = addInteraction(MagicLinkSender(
        clientChooser, contextUtils, analyticsHelper, properties,
        this::onSendMagicLinkSuccess,
        this::onSendMagicLinkError
    ))

    /**
     * The callbacks are positional, and showPassword fills two separate slots. Swapping two
     * arguments of the same type would still compile but would route outcomes to the wrong screen.
     */
    private val loginProcessor = addInteraction(AuthorizationInteraction(
        clientChooser,
        loginHelper,
        experimentsSchema,
        errors,
        magicLinkSender::sendMagicLink,
        { smsSender.sendSmsCode(it, null, true) },
        this::showPassword,
        this::showPassword,
        { domikRouter.showRegistration(it, false) },
        this::onCanRegister,
        this::onCanLiteRegister,
        this::onError
    ))

    var isRelogin: Boolean = false

    fun processAuthTrack(authTrack: AuthTrack, isRelogin: Boolean) {
        // Stored before authorize because showPassword reads it. For example,
        // processAuthTrack(track, true) followed by the password outcome calls
        // authRouter.showPassword(track, true).
        this.isRelogin = isRelogin
        loginProcessor.authorize(authTrack)
    }

    private fun onCanLiteRegister(authTrack: AuthTrack) {
        statefulReporter.reportEvent(PassportEvents.Event.liteRegistration)
        domikRouter.proceedWithAuthTrack(authTrack)
    }

    /**
     * Reports accountNotFound and shows the account.not_found error instead of opening
     * registration.
     */
    private fun onCanRegister(authTrack: AuthTrack) {
        statefulReporter.reportEvent(PassportEvents.Event.accountNotFound)
        authRouter.showError(authTrack, EventError("account.not_found"))
    }

    private fun showPassword(authTrack: AuthTrack) {
        statefulReporter.reportEvent(PassportEvents.Event.password)
        authRouter.showPassword(authTrack, isRelogin)
        // Loading is cleared only after navigation has been requested.
        loading.postValue(false)
    }

    /**
     * Passed to the authorization interaction as its error callback, and also public.
     */
    fun onError(authTrack: AuthTrack, errorCode: EventError) {
        loading.postValue(false)
        statefulReporter.reportEvent(PassportEvents.Event.error)
        authRouter.showError(authTrack, errorCode)
    }

    private fun onSendMagicLinkSuccess(track: LiteTrack, delayed: Boolean) {
        statefulReporter.reportEvent(PassportEvents.Event.magicLinkSent)
        // Opens the magic-link-sent screen for the LiteTrack produced by the sender.
        authRouter.showMagicLinkSent(track, false)
    }

    private fun onSendMagicLinkError(track: LiteTrack, throwable: Throwable) {
        // Unlike onError, this stays on the current screen: the throwable is mapped to an error
        // code and posted, with no analytics event and no change to loading.
        errorLiveData.postValue(errors.exceptionToErrorCode(throwable))
    }
}
