/*
 * Starts track authorization through the activity's view model whenever a Boolean value is
 * observed.
 */
package com.yandex.passport.authwithtrack.ui

import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity

internal class TrackAuthObserver<T>(private val activity: SendAuthToTrackActivity) :
    ValueObserver<Boolean> {
    fun startAuthorization(value: Boolean) {
        // Both the uid and the track id must be set on the activity before this runs.
        activity.viewModel.authorizeWithTrack(activity.uid!!, activity.trackId!!)
    }

    override fun onChanged(value: Boolean) {
        startAuthorization(value)
    }
}
