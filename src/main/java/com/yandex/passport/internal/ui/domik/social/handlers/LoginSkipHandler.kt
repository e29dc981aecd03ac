/*
 * User-info callback for social registration. When user info arrives, it logs a login-skip event
 * and then posts the received social registration component to the router.
 */
package com.yandex.passport.internal.ui.domik.social.handlers

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.AuthInteractor
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter

class LoginSkipHandler(private val reporter: StatefulReporter, private val router: SocialRegRouter) : AuthInteractor.UserInfoCallback {
    override fun onUserInfo(it: SocialRegComponent) {
        reporter.reportEvent(PassportEvents.LoginSkipEvent.login)
        // Reporting comes first, so the event is logged before the router moves on.
        router.postTrack(it)
    }
}
