/*
 * Reacts to a new route from the view model by reporting the external-auth event and then
 * launching that route's intent for a result under the route's request code.
 */
package com.yandex.passport.sberbank

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.autologin.ui.ActivityRoute
import com.yandex.passport.internal.ui.theme.ValueObserver

class AuthRequestObserver(private val fragment: SberbankAuthFragment) : ValueObserver<ActivityRoute> {
    override fun onChanged(info: ActivityRoute) {
        fragment.reporter.reportEvent(PassportEvents.ExternalAuthEvent.showExternal)
        fragment.startActivityForResult(info.createIntent(fragment.requireContext()), info.requestCode)
    }
}
