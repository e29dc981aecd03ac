/*
 * Maps network strings to necessity levels. fromNetworkValue returns NOT_USED for null or
 * unrecognised input, so "optional" gives OPTIONAL but "maybe" gives NOT_USED.
 */
package com.yandex.passport.internal.model

enum class FieldNecessity(private val networkValue: String) {
    NOT_USED("not_used"),
    OPTIONAL("optional"),
    REQUIRED("required");

    companion object {
        @JvmStatic
        fun fromNetworkValue(networkValue: String?): FieldNecessity {
            return FieldNecessity.values()
                .find { it.networkValue == networkValue } ?: NOT_USED
        }
    }
}
