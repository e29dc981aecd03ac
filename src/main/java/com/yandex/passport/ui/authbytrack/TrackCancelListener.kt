/*
 * The error dialog cancelled (back or a tap outside): the activity finishes without a result.
 */
package com.yandex.passport.ui.authbytrack

import android.content.DialogInterface
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity

class TrackCancelListener internal constructor(private val activity: AuthByTrackActivity) :
  DialogInterface.OnCancelListener {

  override fun onCancel(dialog: DialogInterface) {
    activity.finish()
  }
}
