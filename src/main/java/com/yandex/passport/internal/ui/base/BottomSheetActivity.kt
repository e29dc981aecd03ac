/*
 * Hosts a bottom-sheet dialog fragment chosen by a DialogType extra and styled by a PassportTheme
 * extra. createIntent puts the type, the caller's arguments and the theme into one extras bundle.
 * onCreate applies the theme on every creation. Only on first creation does it build the fragment,
 * passing the whole extras bundle to the type's factory, and show it.
 */
package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.autologin.ui.AutologinFragmentFactory
import com.yandex.passport.autologin.ui.BottomSheetFragment
import com.yandex.passport.ui.shared.AuthSdkHost
import com.yandex.passport.internal.ui.theme.toParanjaTheme

internal class BottomSheetActivity : AuthSdkHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Theme and dialog type extras are required, because a missing one makes the cast fail.
        val theme = intent.extras!!.getSerializable(EXTRA_THEME) as PassportTheme
        setTheme(theme.toParanjaTheme(context = this))

        // On recreation the fragment manager restores the fragment that is already shown, so
        // showing it again would stack a duplicate.
        if (savedInstanceState == null) {
            val type = intent.extras!!.getSerializable(EXTRA_DIALOG_TYPE) as DialogType
            type.fragmentFactory(intent.extras!!).show(
                supportFragmentManager,
                TAG
            )
        }
    }

    companion object {

        private const val EXTRA_DIALOG_TYPE = "extra_dialog_type"
        private const val EXTRA_THEME = "extra_theme"
        private val TAG = BottomSheetActivity::class.java.canonicalName

        fun createIntent(
            context: Context,
            dialogType: DialogType,
            theme: PassportTheme,
            arguments: Bundle
        ): Intent = Intent(context, BottomSheetActivity::class.java)
            .putExtra(EXTRA_DIALOG_TYPE, dialogType)
            .putExtras(arguments)
            .putExtra(EXTRA_THEME, theme)
    }

    /**
     * Each type carries the factory that turns the activity's full extras bundle into its
     * fragment.
     */
    internal enum class DialogType(val fragmentFactory: (Bundle) -> BottomSheetFragment) {
        OPEN_WITH(fragmentFactory = AutologinFragmentFactory)
    }
}
