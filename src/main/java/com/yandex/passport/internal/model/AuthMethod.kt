/*
 * A way to sign in that the backend offers for a login (the "auth_methods" of /2/bundle/mobile/start/).
 */
package com.yandex.passport.internal.model

enum class AuthMethod {
    PASSWORD,
    MAGIC_LINK,
    OTP,
    SMS_CODE;

    companion object {
        @JvmField
        val PARSER = EnumParser(values())
    }
}
