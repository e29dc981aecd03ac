/*
 * The "cancel" button of the error dialog: the activity finishes without a result.
 */
package com.yandex.passport.ui.authbytrack

import android.content.DialogInterface
import com.yandex.passport.internal.ui.authbytrack.AuthByTrackActivity

class TrackCloseListener internal constructor(private val activity: AuthByTrackActivity) :
  DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.finish()
  }
}
