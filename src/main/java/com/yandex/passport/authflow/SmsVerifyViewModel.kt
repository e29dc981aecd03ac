/*
 * Verifies an SMS code for a track of type T by running SmsCodeSendRunnable asynchronously.
 * Results come through onSmsCorrect; errors are mapped into authError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Task
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.domik.result.BaseActivity

class SmsVerifyViewModel<T : BaseActivity>(
    val clientChooser: EnvironmentUrls,
    private val errors: DomikErrors,
    val onSmsCorrect: (T) -> Unit
) : BaseViewModel() {

    @JvmOverloads
    fun verifySms(track: T, code: String, isNeoPhonish: Boolean = false) {
        isLoading.postValue(true)
        addDisposable(Task.runAsync(SmsCodeSendRunnable(this, track, code, isNeoPhonish)))
    }

    /**
     * Clears loading, posts the mapped error, and logs the original throwable.
     */
    fun showVerifyError(e: Throwable) {
        isLoading.postValue(false)
        authError.postValue(errors.exceptionToErrorCode(e))
        Logger.error("Verify sms error:", e)
    }
}
