/*
 * Logs in with a cookie request asynchronously and returns the resulting MasterAccount together
 * with a caller-supplied value of type T. authorizeWithCookie wraps AuthCallable in a Task and
 * subscribes with success and failure callbacks. It keeps the subscription through addDisposable.
 * Both outcomes clear the loading flag before notifying.
 */
package com.yandex.passport.authflow

import com.yandex.passport.internal.CookieRequest
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.async.Callback2
import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.ui.shared.DomikErrors

class CookieLoginViewModel<T>(
    val loginHelper: LoginController,
    private val errors: DomikErrors,
    private val onSuccess: (T, MasterAccount) -> Unit,
    private val onFailure: (Action) -> Unit,
    val analyticsFromValue: PassportConstants = PassportConstants.DEFAULT
) : BaseViewModel() {

    /**
     * value plays no part in the login; it is only passed through to onSuccess alongside the
     * account.
     */
    fun authorizeWithCookie(value: T, cookie: CookieRequest) {
        isLoading.postValue(true)
        val authTask = Task.fromCallable(AuthCallable(this, cookie)).async()
        addDisposable(authTask.subscribe(
            Callback2 { masterAccount ->
                isLoading.postValue(false)
                onSuccess(value, masterAccount)
            },
            Callback2 { e -> onFailedExternalActionAuth(e) })
        )
    }

    /**
     * DomikErrors turns the throwable into an Action before it reaches onFailure.
     */
    private fun onFailedExternalActionAuth(throwable: Throwable) {
        isLoading.postValue(false)
        onFailure(errors.exceptionToErrorCode(throwable))
    }
}
