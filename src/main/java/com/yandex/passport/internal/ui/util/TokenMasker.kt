/*
 * Replaces the second half of a token with asterisks and keeps its length, while null stays null.
 */
package com.yandex.passport.internal.ui.util

internal object TokenMasker {
    @JvmStatic
    fun mask(token: String?): String? {
        if (token == null) {
            return null
        }
        val sb = StringBuilder()
        // Odd lengths round down, so abcde keeps ab and becomes ab***.
        sb.append(token.substring(0, token.length / 2))
        for (i in sb.length until token.length) {
            sb.append('*')
        }
        return sb.toString()
    }
}
