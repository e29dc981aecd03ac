/*
 * An SSO exchange with another application failed: its provider gave no answer or an error.
 */
package com.yandex.passport.sso

class SsoException(message: String, cause: Throwable? = null) : Exception(message, cause)
