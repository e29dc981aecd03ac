/*
 * An installed application that takes part in SSO: its package name and the digests of the public
 * keys it is signed with (SsoApplicationsResolver.resolveApplication builds it).
 */
package com.yandex.passport.sso

data class SsoApplication(
    val packageName: String,
    val publicKeys: Set<String>
)
