/*
 * Creates a new AutologinFragment with the given Bundle as its arguments, usable wherever a
 * (Bundle) -> AutologinFragment function is expected.
 */
package com.yandex.passport.autologin.ui

import android.os.Bundle
import com.yandex.passport.core.ui.password.click.AutologinFragment

internal object AutologinFragmentFactory : (Bundle) -> AutologinFragment {
    override fun invoke(arguments: Bundle): AutologinFragment {
        val fragment = AutologinFragment()
        fragment.setArguments(arguments)
        return fragment
    }
}
