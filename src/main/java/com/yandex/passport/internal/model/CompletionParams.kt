/*
 * Holds a track id, optional first and last names and a state string, with the companion's
 * constants as named state values, EMPTY among them.
 */
package com.yandex.passport.internal.model

class CompletionParams(
    val trackId: String,
    val firstName: String?,
    val lastName: String?,
    val state: String
) {
    companion object {
        const val COMPLETE_LITE = "complete_lite"
        const val COMPLETE_SOCIAL = "complete_social"
        const val COMPLETE_SOCIAL_WITH_LOGIN = "complete_social_with_login"
        const val COMPLETE_NEOPHONISH = "complete_neophonish"
        const val EMPTY = ""
    }
}
