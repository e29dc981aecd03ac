/*
 * Maps a consent permission to its title, usable wherever a function to String is expected.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.model.ConsentInfo

object NameExtractor : (ConsentInfo.Permission) -> String {
    override fun invoke(permission: ConsentInfo.Permission): String {
        return permission.title
    }
}
