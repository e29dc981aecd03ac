/*
 * Builds accounts-changed announcements stamped with this app's package name and time since boot.
 * It broadcasts each one to receivers holding the read-credentials permission and reports it to
 * the event reporter. It also parses received intents back into announcements.
 */
package com.yandex.passport.announce

import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.AuthConstants
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.EventReporter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnnouncingHelper @Inject constructor(
    private val applicationContext: Context,
    private val clock: ApiConfig,
    private val eventReporter: EventReporter
) {
    fun announceAccountsChanged(reason: AnalyticsEvent) {
        // The reason's event string becomes the payload under a fixed action.
        val announcement: Announcement = createAnnouncement("com.yandex.accounts.LOGIN_ACCOUNTS_CHANGED", reason.value)
        sendAnnouncement(announcement)
        eventReporter.report(announcement)
    }

    private fun createAnnouncement(action: String, payload: String): Announcement {
        return Announcement.from(action, payload, applicationContext.packageName, clock.elapsedSinceBoot())
    }

    private fun sendAnnouncement(announcement: Announcement) {
        val intent = announcement.toIntent().apply {
            // Assigning flags replaces any flags set by toIntent; including stopped packages lets
            // apps that are in the stopped state still receive the broadcast.
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        }
        applicationContext.sendBroadcast(intent, AuthConstants.PermissionConstants.readCredentialsPermission)
    }

    /**
     * Parsing passes in the current time since boot, from the same clock used when creating
     * announcements.
     */
    fun fromIntent(intent: Intent) = Announcement.from(intent, clock.elapsedSinceBoot())
}
