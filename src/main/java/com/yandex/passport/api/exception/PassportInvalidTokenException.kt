/*
 * Signals an invalid token, with the fixed message "invalid_token".
 */
package com.yandex.passport.api.exception

class PassportInvalidTokenException : PassportException("invalid_token")
