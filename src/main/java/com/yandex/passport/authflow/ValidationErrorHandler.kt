/*
 * Forwards each validation task error to LoginValidationViewModel.handleError, which maps it into
 * validationState.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Callback2

internal class ValidationErrorHandler<T: Throwable> (
    private val viewModel: LoginValidationViewModel
) : Callback2<T> {
    override fun onResult(e: T) {
        viewModel.handleError(e)
    }

}
