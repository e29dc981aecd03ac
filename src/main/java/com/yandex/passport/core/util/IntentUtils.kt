package com.yandex.passport.core.util

import android.app.Activity
import android.content.Intent

object IntentUtils {

    /** Starts the app a chooser picked; a package that has no launch screen gives no intent, and nothing opens. */
    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent?) {
        if (intent != null) {
            activity.startActivity(intent)
        }
    }
}
