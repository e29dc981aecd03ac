package com.yandex.passport.api

/**
 * A result of a Turbo-app operation.
 *
 * @property jwtToken A [PassportTurboAppJwtToken].
 * @property token A [PassportToken].
 *
 * @see [PassportTurboAppJwtToken]
 */
class PassportTurboAppResult(
    val token: PassportToken,
    val jwtToken: PassportTurboAppJwtToken,
    val flowErrorCodes: List<String>,
    val grantedScopes: List<String>
)
