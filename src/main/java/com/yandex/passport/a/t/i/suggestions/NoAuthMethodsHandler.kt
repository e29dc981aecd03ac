package com.yandex.passport.a.t.i.suggestions

import com.yandex.passport.internal.ui.Action

class NoAuthMethodsHandler(
    private val viewModel: AvatarViewModel
) : () -> Unit {
    override fun invoke() = viewModel.actions.postValue(Action("no auth methods"))

}
