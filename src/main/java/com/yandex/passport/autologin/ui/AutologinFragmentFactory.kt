/*
 * Creates a new OpenWithFragmentDialog (the mail-app chooser) with the given Bundle as its
 * arguments, usable wherever a (Bundle) -> OpenWithFragmentDialog function is expected.
 */
package com.yandex.passport.autologin.ui

import android.os.Bundle
import com.yandex.passport.a.t.i.password.click.OpenWithFragmentDialog

internal object AutologinFragmentFactory : (Bundle) -> OpenWithFragmentDialog {
    override fun invoke(arguments: Bundle): OpenWithFragmentDialog {
        val fragment = OpenWithFragmentDialog()
        fragment.setArguments(arguments)
        return fragment
    }
}
