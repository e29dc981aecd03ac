package com.yandex.passport.a.t.i.x.phoneconfirm

import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.internal.interaction.SmsController
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.domik.base.BaseViewModel
import com.yandex.passport.internal.ui.social.SocialRegComponent
import com.yandex.passport.internal.ui.social.SocialRegRouter
import javax.inject.Inject

internal class SocialRegPhoneConfirmViewModel @Inject internal constructor(
        clientChooser: ClientChooser,
        contextUtils: ContextUtils,
        private val socialRegRouter: SocialRegRouter,
        private val statefulReporter: StatefulReporter
) : BaseViewModel() {

    val smsController: SmsController<SocialRegComponent>

    init {
        smsController = SmsController<SocialRegComponent>(
                clientChooser,
                contextUtils,
                errors,
                { track, result ->
                    statefulReporter.reportEvent(PassportEvents.SocialReg.smsSent)
                    socialRegRouter.showSmsCode(track, result)
                },
                { track ->
                    statefulReporter.reportEvent(PassportEvents.SocialReg.phoneConfirmed)
                    socialRegRouter.onPhoneConfirmed(track, false)
                }
        ).also { registerInteraction(it) }
    }
}
