/*
 * Forwards each AuthTrack it observes to the fragment's showFakeAccountError.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.domik.result.AuthTrack
import com.yandex.passport.internal.ui.theme.ValueObserver

internal class TrackObserver(val fragment: LiteRegistrationFragment) : ValueObserver<AuthTrack> {
    override fun onChanged(it: AuthTrack) {
        fragment.showFakeAccountError(it)
    }
}
