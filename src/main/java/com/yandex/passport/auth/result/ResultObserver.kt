/*
 * Forwards each observed Action to the fragment's view model as an error, so it joins the error
 * stream.
 */
package com.yandex.passport.auth.result

import androidx.lifecycle.Observer
import com.yandex.passport.ui.shared.Action

class ResultObserver<T>(val fragment: AuthBottomSheetFragment) : Observer<Action> {
    override fun onChanged(action: Action) {
        AuthBottomSheetFragment.viewModel(fragment).addError(action);
    }
}
