/*
 * Routes each auth result Action to the activity: an InvalidTokenException ends the screen with
 * the current uid, and any other action goes to the activity's error handling.
 */
package com.yandex.passport.authwithtrack.ui

import androidx.lifecycle.Observer
import com.yandex.passport.network.errors.InvalidTokenException
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity

internal class AuthResultObserver<T>(private val activity: SendAuthToTrackActivity) : Observer<Action?> {
    override fun onChanged(action: Action?) {
        if (action == null) {
            return
        }
        if (action.getException() is InvalidTokenException) {
            val uid = activity.getUid()
            // The activity's uid must be set by the time an invalid token is reported.
            activity.finishWithUid(uid!!)
        } else {
            activity.handleError(action)
        }
    }
}
