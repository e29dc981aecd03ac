/*
 * Turns the answer of ValidateLoginTask into LoginValidationViewModel's state: no error means the
 * login is valid, an error makes it invalid with that error.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Callback2
import com.yandex.passport.authflow.LoginValidationViewModel.ValidateLoginContainer
import com.yandex.passport.authflow.LoginValidationViewModel.ValidationStatus

internal class ValidationSuccessHandler(
    private val viewModel: LoginValidationViewModel
) : Callback2<String?> {

    override fun onResult(result: String?) {
        viewModel.validationState.postValue(
            if (result == null) ValidateLoginContainer(ValidationStatus.VALID)
            else ValidateLoginContainer(ValidationStatus.INVALID, result)
        )
    }
}
