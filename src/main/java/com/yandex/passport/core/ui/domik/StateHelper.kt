/*
 * What the password screen shows for a track's ways in: the password alone, the password with a
 * second way (magic link, else SMS code), or the magic link first when there is no password.
 */
package com.yandex.passport.core.ui.domik

import android.view.View
import com.yandex.passport.R
import com.yandex.passport.a.t.i.password.PasswordViewModel
import com.yandex.passport.analytics.StatefulReporter
import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.domik.result.MagicLinkClickListener
import com.yandex.passport.internal.model.AuthMethod
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.internal.ui.domik.AuthOptions

class StateHelper(val options: AuthOptions, private val hasLogin: Boolean) {

    fun isMagicLinkPrimary(): Boolean =
        options.isAvailable(AuthMethod.MAGIC_LINK) && !options.isAvailable(AuthMethod.PASSWORD)

    fun getSecondaryAction(): AuthMethod? = when {
        !options.isAvailable(AuthMethod.PASSWORD) -> null
        options.isAvailable(AuthMethod.MAGIC_LINK) -> AuthMethod.MAGIC_LINK
        options.isAvailable(AuthMethod.SMS_CODE) -> AuthMethod.SMS_CODE
        else -> null
    }

    fun hasSecondaryAction(): Boolean = getSecondaryAction() != null

    fun getSecondaryActionText(): Int =
        if (getSecondaryAction() == AuthMethod.MAGIC_LINK) R.string.passport_login_magiclink_button
        else R.string.passport_auth_by_sms_button

    fun createSecondaryActionListener(
        viewModel: PasswordViewModel,
        track: AuthTrack,
        reporter: StatefulReporter
    ): View.OnClickListener = MagicLinkClickListener(this, reporter, viewModel, track)

    /** A lite account with a login can get its password back through its phone. */
    fun isNeoPhonishRestoreVisible(): Boolean = hasLogin && options.authTrack.authMode === AuthMode.LITE

    /** The logo fills the room that no second button takes. */
    fun isLogoVisible(): Boolean = !hasSecondaryAction() && !isNeoPhonishRestoreVisible()
}
