/*
 * Reacts to a successful phone-based login reported by AuthHelper. It first logs the phonish
 * success event with the stateful reporter, then passes the track and result to DomikRouter to
 * complete registration.
 */
package com.yandex.passport.a.t.i.domik.actions

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.authflow.AuthHelper
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.domik.result.DomikRouter
import com.yandex.passport.domik.result.RegTrack

internal class PhoneAuthSuccessListener(private val statefulReporter: StatefulReporter, private val domikRouter: DomikRouter) : AuthHelper.AuthHelperListener {

    override fun onAuthSuccess(regTrack: RegTrack, domikResult: DomikResult) {
        statefulReporter.reportEvent(PassportEvents.PhonishAuthEvent.successPhonishAuth)
        domikRouter.completeRegistration(regTrack, domikResult)
    }
}
