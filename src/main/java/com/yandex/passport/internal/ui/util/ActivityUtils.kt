/*
 * Starts an activity in a fresh, cleared task, and shows an error toast instead of crashing when
 * nothing can handle the intent.
 */
package com.yandex.passport.internal.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.yandex.passport.R
import com.yandex.passport.internal.Logger

internal object ActivityUtils {
    @JvmStatic
    fun startActivitySafely(activity: Activity, intent: Intent?) {
        if (intent == null) return
        // The flags are added to the caller's intent object itself, so the change persists if the
        // caller reuses it.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        try {
            activity.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Logger.error("Failed to start activity", exception)
            // Only ActivityNotFoundException is caught, so other failures still propagate.
            Toast.makeText(activity, R.string.passport_error_unknown, Toast.LENGTH_LONG).show()
        }
    }
}
