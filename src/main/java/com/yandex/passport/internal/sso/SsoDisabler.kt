/*
 * Tells whether SSO (account sharing between the applications) is off; sso.AccountSharingChecker
 * decides it.
 */
package com.yandex.passport.internal.sso

interface SsoDisabler {

    fun isSsoDisabled(): Boolean
}
