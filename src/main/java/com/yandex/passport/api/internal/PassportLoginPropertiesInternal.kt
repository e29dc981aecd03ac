/*
 * Extends the public login properties and their builder with a nullable application package name;
 * the setter returns the internal Builder so chained calls keep it.
 */
package com.yandex.passport.api.internal

import com.yandex.passport.api.PassportLoginProperties

interface PassportLoginPropertiesInternal : PassportLoginProperties {
    val applicationPackageName: String?

    interface Builder : PassportLoginProperties.Builder {
        fun setApplicationPackageName(applicationPackageName: String?): Builder
    }
}
