/*
 * Declares the uid and message carried by social registration properties, with a fluent builder
 * from Builder.Factory.create, backed by SocialRegistrationProperties.Builder, whose build
 * produces the instance.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.SocialRegistrationProperties

interface PassportSocialRegistrationProperties {

    val uid: PassportUid?

    val message: String?

    /** @see [PassportSocialRegistrationProperties] */
    interface Builder {
        fun setUid(uid: PassportUid): Builder
        fun setMessage(message: String): Builder

        fun build(): PassportSocialRegistrationProperties

        object Factory {
            @JvmStatic
            fun create(): Builder =
                SocialRegistrationProperties.Builder()
        }
    }
}
