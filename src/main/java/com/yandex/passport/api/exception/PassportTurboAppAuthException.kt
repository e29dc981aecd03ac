/*
 * Reports a turbo app authorization failure with flow error codes; only this module can construct
 * it.
 */
package com.yandex.passport.api.exception

class PassportTurboAppAuthException internal constructor(
    message: String,
    val flowErrorCodes: List<String>,
) : PassportException(message)
