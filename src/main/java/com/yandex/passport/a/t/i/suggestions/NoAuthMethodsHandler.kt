/*
 * Callable handler that posts a "no auth methods" action to the view model's error event.
 */
package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.ui.shared.Action

class NoAuthMethodsHandler(
    private val viewModel: AvatarViewModel
) : () -> Unit {
    override fun invoke() = viewModel.errorEvent.postValue(Action("no auth methods"))

}
