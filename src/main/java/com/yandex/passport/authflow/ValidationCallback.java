/*
 * Turns a login-validation result into a posted validation state. A non-null string is an error
 * and produces INVALID with that text, while null produces VALID with no text.
 */
package com.yandex.passport.authflow;

import com.yandex.passport.async.Callback2;

public final class ValidationCallback<T> implements Callback2<String> {
    @Override
    public final void onResult(String error) {
        if (error != null) {
            viewModel.getValidationState().postValue(new LoginValidationViewModel.ValidateLoginContainer(LoginValidationViewModel.ValidationStatus.INVALID, error));
        } else {
            viewModel.getValidationState().postValue(new LoginValidationViewModel.ValidateLoginContainer(LoginValidationViewModel.ValidationStatus.VALID));
        }

    }

    public ValidationCallback(LoginValidationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final LoginValidationViewModel viewModel;
}
