/*
 * Holds the dependencies and callbacks that SendSmsTask uses to request an SMS code. sendSmsCode
 * shows progress and starts the task asynchronously, and the task reports back through
 * onSmsRequested, onPhoneConfirmed or postError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.model.CodeRequest
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.ui.shared.DomikErrors

class PhoneConfirmViewModel<T : BaseActivity>(
    val clientChooser: EnvironmentUrls,
    val contextUtils: ApiConfig2,
    val errors: DomikErrors,
    val onSmsRequested: (track: T, result: CodeRequest) -> Unit,
    val onPhoneConfirmed: (track: T) -> Unit
) : BaseViewModel() {

    /**
     * A null requestId makes the task fetch one from the backend. authBySms defaults to false, so
     * the phone number is sent.
     */
    fun sendSmsCode(track: T, requestId: String?, authBySms: Boolean = false) {
        showProgressData.postValue(true)
        addDisposable(Task.runAsync(SendSmsTask(this, track, requestId, authBySms)))
    }

    internal fun postError(track: T, e: Exception) {
        // The track argument is ignored, and only the mapped error is posted.
        errorLiveData.postValue(errors.exceptionToErrorCode(e))
    }

}
