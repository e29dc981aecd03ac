package com.yandex.passport.api

/**
 * Exception codes.
 */
object PassportErrorCode {
    /**
     * Access is denied by the user.
     */
    const val USER_DENIED = "access_denied"

    /**
     * A network exception occured during an operation.
     */
    const val NETWORK_ERROR = "network error"

    /**
     * The operation has been cancelled by the user.
     */
    const val USER_CANCELLED = "user_cancelled"

    /**
     * An error code for unclassified errors.
     */
    const val UNKNOWN_ERROR = "unknown error"
}
