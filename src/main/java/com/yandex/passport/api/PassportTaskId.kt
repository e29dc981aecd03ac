package com.yandex.passport.api

import android.content.Intent
import com.yandex.passport.delivery.TaskId

/** The id of a task the library started for the app, handed back in a result Intent. */
interface PassportTaskId {
    val value: String

    companion object Factory {
        @JvmStatic
        fun from(intent: Intent): PassportTaskId = TaskId.fromIntent(intent)
    }
}
