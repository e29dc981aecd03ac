/*
 * Picks the next authorization step after an account lookup, by calling one of the constructor's
 * callbacks or by reporting an error. authorize raises the loading flag and runs
 * StartAuthorizationTask asynchronously. applyAuthResult copies ClientInfo fields onto the track,
 * then chooses registration, the first backend error, or routeByAuthMethods. handleThrowable maps
 * exceptions through DomikErrors and passes the result to onError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.AuthMethod
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.internal.model.ClientInfo
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.internal.ui.domik.AuthOptions
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.domik.result.RegTrack

class AuthRouter(
    val clientChooser: EnvironmentUrls,
    val loginHelper: LoginController,
    private val experimentsSchema: ExperimentsSchema,
    private val errors: DomikErrors,
    private val onCanAuthorizeByMagicLink: (PhonishRegTrack) -> Unit,
    private val onCanAuthorizeBySms: (AuthTrack) -> Unit,
    private val onCanAuthorizeByPasswordInstant: (AuthTrack) -> Unit,
    private val onCanAuthorizeShowPassword: (AuthTrack) -> Unit,
    private val onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
    private val onCanRegister: (AuthTrack) -> Unit,
    private val onCanLiteRegister: (AuthTrack) -> Unit,
    private val onError: (AuthTrack, Action) -> Unit
) : BaseViewModel() {

    fun authorize(authTrack: AuthTrack) {
        isLoading.postValue(true)
        addDisposable(Task.runAsync(StartAuthorizationTask(this, authTrack)))
    }

    /**
     * A given password with PASSWORD available means instant login. A track offering PASSWORD,
     * OTP, or both MAGIC_LINK and SMS_CODE falls to the last branch, which shows the password
     * screen. Only the remaining tracks reach the nested checks.
     */
    private fun routeByAuthMethods(authTrack: AuthTrack) {
        val options = AuthOptions(authTrack, experimentsSchema)
        if (authTrack.password != null && options.isAvailable(AuthMethod.PASSWORD)) {
            onCanAuthorizeByPasswordInstant(authTrack)
        } else if (!options.isAvailable(AuthMethod.PASSWORD) && !options.isAvailable(AuthMethod.OTP)
            && !(options.isAvailable(AuthMethod.MAGIC_LINK) && options.isAvailable(AuthMethod.SMS_CODE))) {
            // ни пароля, ни OTP, и не оба способа magic link + sms сразу
            if (authTrack.login != null && options.hasFallback() && authTrack.authMode === AuthMode.LITE) {
                // This is checked before the method count, so a LITE track with a login and a
                // fallback goes to restore, with its login cleared.
                onCanAuthorizeByLoginRestore(
                    RegTrack.fromAuthTrack(
                        authTrack,
                        RegTrack.RegTrackStage.NEOPHONISH_RESTORE
                    ).withLogin(null)
                )
            } else if (options.count() == 1) {
                // остался единственный вариант авторизации
                if (options.isAvailable(AuthMethod.MAGIC_LINK)) {
                    // Magic link needs the track converted to a PhonishRegTrack, while SMS keeps
                    // the AuthTrack.
                    onCanAuthorizeByMagicLink(PhonishRegTrack.fromAuthTrack(authTrack))
                } else if (options.isAvailable(AuthMethod.SMS_CODE)) {
                    onCanAuthorizeBySms(authTrack)
                }
            } else if (options.hasFallback()) {
                // Reached when zero or several methods remain and a fallback exists; only the mode
                // decides the message.
                if (authTrack.authMode === AuthMode.LITE) {
                    showError(authTrack, "lite overheat email")
                } else {
                    showError(authTrack, "no auth methods")
                }
            } else {
                // Without a fallback the error bypasses showError, so errorLiveData is not
                // updated.
                onError(authTrack, Action("unknown error"))
            }
        } else {
            onCanAuthorizeShowPassword(authTrack)
        }
    }

    /**
     * Null items become an empty list. isLinkable takes precedence over names, and names over
     * routeByAuthMethods; with two names, only the first is shown.
     */
    internal fun applyAuthResult(authTrack: AuthTrack, clientInfo: ClientInfo) {
        val authMethods = clientInfo.items ?: emptyList()
        var temp = authTrack.withTrackId(clientInfo.label)
            .withAuthMethods(authMethods)
            .withMode(clientInfo.mode)
        // Each optional field is applied only when it is non-null, so a missing one leaves the
        // track's previous value for that property.
        if (clientInfo.key != null) {
            temp = temp.withMaskedLogin(clientInfo.key)
        }
        if (clientInfo.secret != null) {
            temp = temp.withMagicLinkEmail(clientInfo.secret)
        }
        if (clientInfo.value != null) {
            temp = temp.withMaskedPhoneNumber(clientInfo.value)
        }
        if (clientInfo.token != null) {
            temp = temp.withPhoneNumber(clientInfo.token)
        }
        if (clientInfo.isLinkable) {
            // Lite registration needs three things: the LITE mode just copied from
            // clientInfo.mode, a filter that does not exclude lite, and the superlite experiment
            // turned on. If any one is missing, ordinary registration is used.
            if (temp.authMode === AuthMode.LITE && !temp.properties.filter.excludeLite
                && experimentsSchema.isTurnSuperliteRegOn()
            ) {
                onCanLiteRegister(temp)
            } else {
                onCanRegister(temp)
            }
        } else if (clientInfo.names != null && !clientInfo.names.isEmpty()) {
            val error = clientInfo.names[0]
            // backend вернул ошибки, отображаем первую
            showError(temp, error)
        } else {
            routeByAuthMethods(temp)
        }
    }

    /**
     * The same Action goes both to errorLiveData via postValue and to onError.
     */
    private fun showError(authTrack: AuthTrack, error: String) {
        val exception = Action(error)
        errorLiveData.postValue(exception)
        onError(authTrack, exception)
    }

    /**
     * Unlike showError, this notifies only onError; errorLiveData and isLoading are left
     * unchanged.
     */
    internal fun handleThrowable(authTrack: AuthTrack, e: Throwable) {
        val exception = errors.exceptionToErrorCode(e)
        onError(authTrack, exception)
    }
}
