/*
 * The signing certificates of an installed package, as base64 SHA-256 digests, the form the
 * library's known key hashes (BuildConfig) take.
 */
package com.yandex.passport.delivery

import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

class PassportSettings {

    companion object {
        /**
         * The package's certificate digests joined with commas; empty when it has none.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun createSignatureReportInfo(packageManager: PackageManager, packageName: String): String =
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
                .joinToString(",") {
                    Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()), Base64.NO_WRAP)
                }
    }
}
