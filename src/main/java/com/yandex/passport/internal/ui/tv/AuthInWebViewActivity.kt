/*
 * Hosts a web-based sign-in screen. A caller builds the launch intent with createIntent, which
 * packs AuthProperties into the extras. onCreate unpacks them, applies the theme derived from them
 * and places a WebAuthFragment over the whole content area.
 */
package com.yandex.passport.internal.ui.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.delivery.AuthProperties
import com.yandex.passport.ui.shared.AuthSdkHost
import com.yandex.passport.internal.ui.webauth.WebAuthFragment
import com.yandex.passport.internal.ui.theme.toParanjaTheme

class AuthInWebViewActivity : AuthSdkHost() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        // checkNotNull throws IllegalStateException when the activity is started without extras,
        // so launch it only through createIntent.
        val authProperties: AuthProperties = AuthProperties.fromBundle(checkNotNull(intent.extras))
        // The theme has to be set before super.onCreate, so that views created there already use
        // it.
        setTheme(authProperties.getTheme().toParanjaTheme(this))
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    WebAuthFragment.newInstance(authProperties),
                    WebAuthFragment.tag()
                )
                .commitAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, properties: AuthProperties): Intent {
            val intent = Intent(context, AuthInWebViewActivity::class.java)
            // These are the extras that onCreate reads back with AuthProperties.fromBundle.
            intent.putExtras(properties.toBundle())
            return intent
        }
    }
}
