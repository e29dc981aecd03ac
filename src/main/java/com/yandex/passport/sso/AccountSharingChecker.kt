/*
 * Decides whether account sharing is off. An explicit config value takes priority, and the
 * experiment flag decides only when that value is null.
 */
package com.yandex.passport.sso

import com.yandex.passport.internal.Config
import com.yandex.passport.experiments.ExperimentsSchema
import com.yandex.passport.internal.sso.SsoDisabler

class AccountSharingChecker(private val properties: Config, private val experimentsSchema: ExperimentsSchema) : SsoDisabler {

    override fun isSsoDisabled(): Boolean {
        return if (properties.isAccountSharingEnabled != null) {
            // Inverts the config flag, so an enabled value of true yields false.
            !requireNotNull(properties.isAccountSharingEnabled)
        } else {
            experimentsSchema.isTurnSsoOff()
        }
    }
}
