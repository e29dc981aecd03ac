/*
 * The signing certificates of an installed package, as base64 SHA-256 digests, the form the
 * library's known key hashes (BuildConfig) take.
 */
package com.yandex.passport.delivery

import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PassportSettings private constructor(private val fingerprints: List<String>) {

    /** The first certificate's digest; null when the package has none. */
    fun getFingerprint(): String? = fingerprints.firstOrNull()

    /** Whether one of the package's certificate digests is this one. */
    fun hasFingerprint(fingerprint: String) = fingerprint in fingerprints

    companion object {
        /** The digests of the package's certificates, in the order the package manager gives them. */
        @JvmStatic
        @Suppress("DEPRECATION")
        @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
        fun forPackage(packageManager: PackageManager, packageName: String) = PassportSettings(
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty()
                .map {
                    Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()), Base64.NO_WRAP)
                }
        )

        /**
         * The package's certificate digests joined with commas; empty when it has none.
         */
        @JvmStatic
        fun createSignatureReportInfo(packageManager: PackageManager, packageName: String): String =
            forPackage(packageManager, packageName).fingerprints.joinToString(",")
    }
}
