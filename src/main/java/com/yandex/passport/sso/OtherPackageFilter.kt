/*
 * Predicate that keeps only resolved activities belonging to a package other than the resolver
 * context's own.
 */
package com.yandex.passport.sso

import android.content.pm.ResolveInfo

internal class OtherPackageFilter(private val resolver: SsoApplicationsResolver) :
        (ResolveInfo) -> Boolean {

    override fun invoke(rinfo: ResolveInfo) =
        rinfo.activityInfo.packageName != with(resolver) { context.packageName }
}
