/*
 * One change of one account, told to this app's own receivers as a broadcast whose action names
 * the change and whose extras carry the uid.
 */
package com.yandex.passport.announce

import android.content.Intent
import com.yandex.passport.internal.Uid

data class AccountChange(val action: String, val uid: Uid) {

    fun toIntent(): Intent = Intent(action).putExtras(uid.toBundle())

    companion object {
        @JvmStatic
        fun from(action: String, uid: Uid) = AccountChange(action, uid)
    }
}
