package com.yandex.passport.sberbank

import com.yandex.passport.R
import com.yandex.passport.internal.PassportLogger
import com.yandex.passport.internal.ui.navigation.ShowFragment
import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.internal.ui.util.ViewUtils

class ErrorObserver(private val fragment: SberbankAuthFragment) : ValueObserver<String> {
    override fun onChanged(info: String) {
        PassportLogger.log("error: $info")
        ViewUtils.showToast(fragment.requireContext(), R.string.passport_error_unknown)
        fragment.commonViewModel.showFragmentEvent.setValue(ShowFragment.error())
    }
}
