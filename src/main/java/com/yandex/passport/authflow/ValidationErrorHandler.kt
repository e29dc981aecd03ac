package com.yandex.passport.authflow

import com.yandex.passport.internal.async.Callback2

internal class ValidationErrorHandler<T: Throwable> (
    private val viewModel: LoginValidationViewModel
) : Callback2<T> {
    override fun accept(e: T) {
        viewModel.handleError(e)
    }

}
