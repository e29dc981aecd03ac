/*
 * Hashes strings into URL-safe Base64 digests. The algorithm and charset are public mutable fields
 * read on every call, so changing them affects all later hashes.
 */
package com.yandex.passport.internal.ui.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {
    @JvmField
    var DIGEST_ALGORITHM = "SHA-256"

    @JvmField
    var CHARSET_NAME = "utf8"

    /**
     * Pipeline: `source string → bytes → hashstring → base64`.
     * @param source string to hash
     * @return base64 representation of sha-256 of its source bytes
     */
    @JvmStatic
    fun hashString(source: String): String {
        try {
            val digest = MessageDigest.getInstance(DIGEST_ALGORITHM)
            val bytes = source.toByteArray(Charset.forName(CHARSET_NAME))
            // With SHA-256 the 32-byte digest encodes to 43 characters, because padding and line
            // wrapping are turned off.
            return encodeBase64(digest.digest(bytes))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * URL_SAFE uses - and _ in place of + and /.
     */
    fun encodeBase64(byteArray: ByteArray): String = Base64.encodeToString(byteArray, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
}
