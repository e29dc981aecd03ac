/*
 * Passes any exception, with the stored application's package name, to the resolver's handleError.
 */
package com.yandex.passport.sso

internal class ResolveErrorHandler(
    private val account: SsoApplication,
    private val resolver: SsoApplicationsResolver
) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        with(resolver) { handleError(e, account.packageName) }
    }
}
