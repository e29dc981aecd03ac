package com.yandex.passport.internal.model

/**
 * Maps each auth mode to its network string and primary alias type, with lookups in both
 * directions that return null when nothing matches.
 */
enum class AuthMode(
    val networkValue: String,
    val primaryAliasType: Int
) {
    PORTAL("portal", 1),
    LITE("lite", 5);

    companion object {

        @JvmStatic
        fun fromPrimaryAliasType(alias: Int?): AuthMode? {
            for (value in values()) {
                // A null alias matches nothing, and 5 maps to LITE.
                if (alias != null && value.primaryAliasType == alias) {
                    return value
                }
            }
            return null
        }

        @JvmStatic
        fun fromNetworkValue(value: String?): AuthMode? {
            for (authMode in values()) {
                // The match is exact and case-sensitive: "portal" gives PORTAL, while "Portal"
                // gives null.
                if (value == authMode.networkValue) {
                    return authMode
                }
            }
            return null
        }
    }
}
