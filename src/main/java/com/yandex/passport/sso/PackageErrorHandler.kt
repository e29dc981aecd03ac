/*
 * Passes any exception, with the fixed calling package name, to the resolver's handleError.
 */
package com.yandex.passport.sso

internal class PackageErrorHandler(
    private val resolver: SsoApplicationsResolver,
    private val callingPackage: String
) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        with(resolver) { handleError(e, callingPackage) }
    }
}
