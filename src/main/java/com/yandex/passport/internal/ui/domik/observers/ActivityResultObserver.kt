/*
 * For each observed ActivityRoute, builds an intent from the fragment's context and starts it for
 * a result, using the route's request code.
 */
package com.yandex.passport.internal.ui.domik.observers

import com.yandex.passport.autologin.ui.ActivityRoute
import com.yandex.passport.internal.ui.theme.ValueObserver

internal class ActivityResultObserver<T>(private val fragment: SelectionFragment) : ValueObserver<ActivityRoute> {
    override fun onChanged(info: ActivityRoute) {
        fragment.startActivityForResult(info.createIntent(fragment.requireContext()), info.requestCode)
    }
}
