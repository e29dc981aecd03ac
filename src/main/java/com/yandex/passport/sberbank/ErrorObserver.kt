/*
 * Handles an error string from the view model by logging it, showing a generic unknown-error toast
 * instead of the raw text, and asking the shared screen state to pop back.
 */
package com.yandex.passport.sberbank

import com.yandex.passport.R
import com.yandex.passport.internal.Logger
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.internal.ui.util.ViewUtils

class ErrorObserver(private val fragment: SberbankAuthFragment) : ValueObserver<String> {
    override fun onChanged(info: String) {
        Logger.log("error: $info")
        ViewUtils.showToastRes(fragment.requireContext(), R.string.passport_error_unknown)
        fragment.commonViewModel.screen.setValue(ScreenEntry.createPopBack())
    }
}
