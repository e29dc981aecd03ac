/*
 * Acts as a function from an X.509 certificate to the digest of its encoded public key, computed
 * with the supplied MessageDigest.
 */
package com.yandex.passport.sso

import java.security.MessageDigest
import java.security.cert.X509Certificate

class PublicKeyDigester(
    private val digest: MessageDigest
) : (X509Certificate) -> ByteArray {

    override fun invoke(certificate: X509Certificate): ByteArray =
        digest.digest(
            certificate.publicKey.encoded
        )
}
