/*
 * Turns each posted ActivityRoute into an intent built from the fragment's context and starts it
 * for a result under the route's request code.
 */
package com.yandex.passport.auth.result

import androidx.lifecycle.Observer
import com.yandex.passport.autologin.ui.ActivityRoute

class StartActivityObserver<T>(val fragment: AuthBottomSheetFragment) : Observer<ActivityRoute> {
    override fun onChanged(route: ActivityRoute) {
        val intent = route.createIntent(fragment.requireContext())
        fragment.startActivityForResult(intent, route.requestCode);
    }
}
