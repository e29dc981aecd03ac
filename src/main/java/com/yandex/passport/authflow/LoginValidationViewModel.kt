/*
 * Checks a typed login against the backend asynchronously and exposes the outcome as
 * validationState. validateLogin posts PROGRESS and runs a TokenCallable. Success goes to
 * ValidationCallback, and failure goes through ValidationErrorHandler into handleError. cancel
 * resets the state to INDETERMINATE and stops the stored task.
 */
package com.yandex.passport.authflow

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.Logger
import com.yandex.passport.async.Cancellable
import com.yandex.passport.async.Task
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.network.errors.RequestException
import com.yandex.passport.domik.result.BaseActivity

class LoginValidationViewModel (val clientChooser: EnvironmentUrls) : BaseViewModel() {

    val validationState = MutableLiveData<ValidateLoginContainer>()

    private var currentTask: Cancellable? = null

    init {
        // Set directly rather than posted, so observers see INDETERMINATE as soon as the model
        // exists.
        validationState.value = ValidateLoginContainer(ValidationStatus.INDETERMINATE)
    }

    fun cancel() {
        validationState.value = ValidateLoginContainer(ValidationStatus.INDETERMINATE)
        currentTask?.cancel()
    }

    fun validateLogin(regTrack: BaseActivity, login: String) {
        validationState.postValue(ValidateLoginContainer(ValidationStatus.PROGRESS))
        val task = Task
            .fromCallable(TokenCallable(this, regTrack, login))
            .async()
            .subscribe(
                ValidationCallback<Any>(this),
                ValidationErrorHandler(this)
            )
        // Kept so that cancel stops the most recent validation; each task is also registered
        // through addDisposable.
        currentTask = task
        addDisposable(task)
    }

    internal fun handleError(e: Throwable) {
        // A RequestException becomes INVALID carrying its message, which must be non-null. Any
        // other error falls back to INDETERMINATE and is only logged.
        when (e) {
            is RequestException ->
                validationState.postValue(ValidateLoginContainer(
                    ValidationStatus.INVALID,
                    e.message!!
                ))
            else -> {
                validationState.postValue(ValidateLoginContainer(ValidationStatus.INDETERMINATE))
                Logger.d("Error validate login", e)
            }
        }
    }

    data class ValidateLoginContainer @JvmOverloads constructor(
        val result: ValidationStatus,
        val validationError: String = "unknown error"
    )

    enum class ValidationStatus {
        INDETERMINATE,
        PROGRESS,
        VALID,
        INVALID
    }

}
