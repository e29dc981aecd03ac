package com.yandex.passport.sberbank

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.internal.ui.navigation.AuthRequest
import com.yandex.passport.internal.ui.theme.ValueObserver

class AuthRequestObserver(private val fragment: SberbankAuthFragment) : ValueObserver<AuthRequest> {
    override fun onChanged(info: AuthRequest) {
        fragment.authType.reportEvent(PassportEvents.ExternalAuthEvent.showExternal)
        fragment.startActivityForResult(info.createIntent(fragment.requireContext()), info.requestCode())
    }
}
