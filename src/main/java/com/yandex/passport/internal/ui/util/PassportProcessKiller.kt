/*
 * Finds the running process named after the app package plus ":passport" and kills it by pid; if
 * none matches, it only logs.
 */
package com.yandex.passport.internal.ui.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object PassportProcessKiller {

    /**
     * Убивает процесс с авторизацией, если найдет его.
     */
    @JvmStatic
    fun killPassportProcess(context: Context) {
        // A missing service yields an empty list, so the method falls through to logging.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val processes = activityManager?.runningAppProcesses ?: listOf()

        val processName = context.packageName + ":passport"

        // Only the first case-insensitive name match is used.
        val passportProcessInfo = processes.firstOrNull {
            it.processName.equals(processName, ignoreCase = true)
        }

        val pid = passportProcessInfo?.pid ?: 0
        if (pid > 0) {
            Process.killProcess(pid)
        } else {
            com.yandex.passport.internal.Logger.log("passport process not found")
        }
    }
}
