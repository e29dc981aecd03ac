/*
 * Brings the accounts of the other SSO applications in the first time this app runs a version
 * with SSO; sso.SsoBootstrapper does it.
 */
package com.yandex.passport.internal.sso

interface SsoBootstrapHelper {

    fun bootstrap()
}
