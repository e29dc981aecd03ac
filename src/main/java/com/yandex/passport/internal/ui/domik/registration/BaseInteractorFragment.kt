/*
 * Base of the login flow's SMS-code screens (sign-in by SMS, phonish and neo-phonish): the
 * BaseSmsFragment screen driven by a DomikInteractorBase view model, which the screen takes from
 * the login component (the base's domikComponent). Each screen names its analytics style (statefulType).
 */
package com.yandex.passport.internal.ui.domik.registration

import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.domik.registration.DomikInteractorBase
import com.yandex.passport.domik.result.BaseActivity
import com.yandex.passport.internal.ui.domik.base.BaseSmsFragment

abstract class BaseInteractorFragment<V : DomikInteractorBase<T>, T : BaseActivity> : BaseSmsFragment<V, T>() {

    abstract val statefulType: StatefulReporter.AnalyticsStyle

    override fun getEntryType(): StatefulReporter.AnalyticsStyle = statefulType
}
