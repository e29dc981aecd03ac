/*
 * Turns each resolved activity into an SsoApplication by asking the resolver to resolve its
 * package name.
 */
package com.yandex.passport.sso

import android.content.pm.ResolveInfo

internal class ResolveInfoMapper(private val resolver: SsoApplicationsResolver) :
        (ResolveInfo) -> SsoApplication {

    override fun invoke(rinfo: ResolveInfo) =
        with(resolver) { resolveApplication(rinfo.activityInfo.packageName) }
}
