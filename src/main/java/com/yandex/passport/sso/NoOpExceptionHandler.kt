/*
 * Exception handler that ignores every exception passed to it.
 */
package com.yandex.passport.sso

internal object NoOpExceptionHandler : (Exception) -> Unit {
    override fun invoke(e: Exception) {
    }
}
