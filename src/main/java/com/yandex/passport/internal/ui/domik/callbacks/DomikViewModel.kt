/*
 * Drives the main sign-in flow: each entry method hands a track to one of several registered
 * interactions, and their callbacks report a screen-success event and then navigate through
 * AuthRouter, DomikRouter or RegRouter. Failures become an error code posted to the inherited
 * error live data. AuthorizeInteraction is the hub: its constructor wires its continuations back
 * into the phone, password and magic-link interactions of this same object, so those properties
 * must be initialized before it.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.ui.domik.AuthRouter
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.internal.ui.domik.RegRouter
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.domik.result.RegTrack
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Config
import com.yandex.passport.internal.Logger
import com.yandex.passport.authflow.AuthRouter as AuthorizeInteraction
import com.yandex.passport.authflow.CookieLoginViewModel
import com.yandex.passport.authflow.MagicLinkSender
import com.yandex.passport.authflow.PasswordAuthViewModel
import com.yandex.passport.authflow.PhoneConfirmViewModel
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.base2.BaseViewModel
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import com.yandex.passport.ui.shared.Action

import javax.inject.Inject

open class DomikViewModel @Inject constructor(
    loginHelper: LoginController,
    internal val eventReporter: EventReporter,
    clientChooser: EnvironmentUrls,
    private val experimentsSchema: ExperimentsSchema,
    contextUtils: ApiConfig2,
    analyticsHelper: ClientCredentials,
    properties: Config,

    internal val statefulReporter: StatefulReporter,
    private val domikRouter: DomikRouter,
    internal val regRouter: RegRouter,
    internal val authRouter: AuthRouter
) : BaseViewModel() {

    /**
     * Filled by postAuthTrack, and by onAuthTrackReady when the lite-registration experiment is
     * off.
     */
    @JvmField val accountNotFound: MutableLiveData2<AuthTrack> = MutableLiveData2()

    /**
     * Phone confirmation for sign-in: a sent code leads to onSmsSent; a phone already confirmed
     * is only logged.
     */
    internal val loginController: PhoneConfirmViewModel<AuthTrack> = registerInteraction(PhoneConfirmViewModel(
        clientChooser,
        contextUtils,
        errors,
        SmsCodeAuthSuccessReference(this),
        PhoneAlreadyConfirmedLogger
    ))

    /**
     * Phone confirmation for registration and password restore; its failures reach error through
     * registerInteraction, and a phone already confirmed goes on to the registration's name step.
     */
    private val registrationController: PhoneConfirmViewModel<RegTrack> = registerInteraction(PhoneConfirmViewModel(
        clientChooser,
        contextUtils,
        errors,
        RegSmsCodeSuccessReference(this),
        RegistrationPhoneConfirmedHandler(this)
    ))

    /**
     * Declared before passwordRecoveryController because SendMagicLinkReference(accountController)
     * captures this instance when that property is initialized.
     */
    private val accountController: MagicLinkSender = registerInteraction(MagicLinkSender(
        clientChooser,
        contextUtils,
        analyticsHelper,
        properties,
        SendMagicLinkSuccessReference(this),
        SendMagicLinkErrorReference(this)
    ))

    /**
     * Public so a screen can drive cookie sign-in; success (AuthSuccessHandler) raises loading,
     * reports the cookie sign-in and routes to routeSuccess, and failure (EventErrorHandler) posts
     * the error and reports the exception.
     */
    val smartLockController: CookieLoginViewModel<AuthTrack> = registerInteraction(CookieLoginViewModel(
        loginHelper,
        errors,
        AuthSuccessHandler(this),
        EventErrorHandler(this, eventReporter)
    ))

    /**
     * Gets this view model during construction and is handed to socialController, so it has to be
     * declared above that property.
     */
    private val magicLinkController: DomikAuthCallbacks = DomikAuthCallbacks(this, eventReporter)

    internal val socialController: PasswordAuthViewModel = registerInteraction(
        PasswordAuthViewModel(
            loginHelper,
            errors,
            magicLinkController
        ))

    /**
     * The arguments after errors are the continuations an authorize call can take, in the order
     * the interaction declares them: magic link, sign-in SMS, password login, password screen,
     * login restore by SMS, registration, lite registration and error. The handlers and the
     * lambda reuse the interactions declared above.
     */
    private val passwordRecoveryController: AuthorizeInteraction = registerInteraction(AuthorizeInteraction(
        clientChooser,
        loginHelper,
        experimentsSchema,
        errors,
        SendMagicLinkReference(accountController),
        RegisterRequestHandler(this),
        TrackSubmitHandler(this),
        ShowPasswordReference(this),
        { regTrack -> registrationController.sendSmsCode(regTrack, null, true) },
        CanRegisterReference(this),
        CanLiteRegisterReference(this),
        ErrorReference(this)
    ))

    fun startLogin(authTrack: AuthTrack) {
        loginController.sendSmsCode(authTrack, null, true)
    }

    fun startAccountLink(authTrack: AuthTrack) {
        accountController.startRetpath(PhonishRegTrack.fromAuthTrack(authTrack))
    }

    /**
     * The email is dropped before the track becomes a RegTrack at the NEOPHONISH_RESTORE_PASSWORD
     * stage, and the result arrives through the registration interaction's callbacks.
     */
    fun restore(track: AuthTrack) {
        val phoneRegTrack = RegTrack
            .fromAuthTrack(track.copyWithEmail(null), RegTrack.RegTrackStage.NEOPHONISH_RESTORE_PASSWORD)
        registrationController.sendSmsCode(phoneRegTrack, null, false)
    }

    /**
     * A track without a track id is looked up first through authorize; one the server has
     * already opened goes straight to the password login.
     */
    fun startAuth(authTrack: AuthTrack) {
        if (authTrack.trackId == null) {
            passwordRecoveryController.authorize(authTrack)
        } else {
            socialController.authorize(authTrack)
        }
    }

    fun startSberbankLogin(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.sberbank)
        authRouter.routeSberbank(authTrack, true, false)
    }

    open fun onPasswordError(authTrack: AuthTrack, errorCode: Action) {
        statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.passwordWithError)
        authRouter.routeError(authTrack, errorCode)
    }

    /**
     * Clears loading, logs the code with its attached exception, then posts it; the track is not
     * used.
     */
    internal fun onError(authTrack: AuthTrack, errorCode: Action) {
        loading.postValue(false)
        Logger.d("errorCode=$errorCode", errorCode.exception)
        error.postValue(errorCode)
    }

    internal fun postAuthTrack(authTrack: AuthTrack) {
        accountNotFound.postValue(authTrack)
    }

    /**
     * With the experiment on, the track goes to lite registration and nothing is posted.
     */
    open fun onAuthTrackReady(authTrack: AuthTrack) {
        if (experimentsSchema.isTurnSuperliteRegFromIdentifierOn()) {
            statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.liteRegistration)
            startLiteRegistration(authTrack)
        } else {
            accountNotFound.postValue(authTrack)
        }
    }

    /** The lite screen's view model sends the magic link instead. */
    open fun startLiteRegistration(authTrack: AuthTrack) = domikRouter.startLiteRegistration(authTrack)

    /** The lite screen's view model sends its link here. */
    internal val registrationEvent: MagicLinkSender get() = accountController

    /**
     * Among the success handlers, this is the only one that also clears loading.
     */
    internal fun toPassword(authTrack: AuthTrack) {
        statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.password)
        authRouter.routeAuthTrack(authTrack)
        loading.postValue(false)
    }

    /**
     * isAutoSend does not change the result: every sent link is reported and routed the same way.
     */
    internal fun onMagicLinkSent(track: PhonishRegTrack, isAutoSend: Boolean) {
        statefulReporter.reportScreenSuccess(PassportEvents.AuthResultEvent.magicLinkSent)
        authRouter.routeLiteTrack(track)
    }

    internal fun onMagicLinkError(track: PhonishRegTrack, exception: Throwable) {
        error.postValue(errors.exceptionToErrorCode(exception))
    }

    internal fun onSmsSent(authTrack: AuthTrack, codeRequest: CodeRequest) {
        statefulReporter.reportScreenSuccess(PassportEvents.SmsSendingEvent.smsSendingSuccess)
        authRouter.routeSmsCode(authTrack, codeRequest, true)
    }

    /**
     * Registration and restore codes go to RegRouter rather than AuthRouter.
     */
    internal fun onRegistrationSmsSent(regTrack: RegTrack, codeRequest: CodeRequest) {
        statefulReporter.reportScreenSuccess(PassportEvents.SmsSendingEvent.smsSendingSuccess)
        regRouter.postRegistrationResult(regTrack, codeRequest, false)
    }
}
