/*
 * The data a web page of the sign-in flow opens with.
 */
package com.yandex.passport.core.ui.web

import android.os.Bundle

object UrlHelper {
    const val KEY_LOGIN = "login"

    /** The password-restore page, opened for a login (or for none). */
    @JvmStatic
    fun forLogin(login: String?): Bundle = Bundle().apply { putString(KEY_LOGIN, login) }
}
