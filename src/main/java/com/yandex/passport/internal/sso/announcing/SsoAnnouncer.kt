/*
 * Tells the other SSO applications that this application's accounts changed, so that they sync
 * with it: one broadcast, stamped with this package, to receivers holding the read-credentials
 * permission, reported with the trigger that caused it. Nothing is sent while account sharing is
 * off. AccountChangeAnnouncer triggers it after a backup with changes, SsoBootstrapper after the
 * start-up sync.
 */
package com.yandex.passport.internal.sso.announcing

import android.content.Context
import android.content.Intent
import com.yandex.passport.analytics.AccountContext
import com.yandex.passport.analytics.AnalyticsTrackerEvent.SsoEvent
import com.yandex.passport.internal.AuthConstants
import com.yandex.passport.internal.sso.SsoDisabler
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SsoAnnouncer @Inject constructor(
    private val applicationContext: Context,
    private val ssoDisabler: SsoDisabler,
    private val accountContext: AccountContext
) {
    enum class Trigger(val event: SsoEvent) {
        BOOTSTRAP(SsoEvent.SEND_BROADCAST_IN_BOOTSTRAP),
        BACKUP(SsoEvent.SEND_BROADCAST_IN_BACKUP)
    }

    fun announce(trigger: Trigger) {
        if (ssoDisabler.isSsoDisabled()) {
            return
        }
        val intent = Intent(ACTION_SSO_ACCOUNTS_CHANGED).apply {
            putExtra(EXTRA_PACKAGE_NAME, applicationContext.packageName)
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        }
        applicationContext.sendBroadcast(intent, AuthConstants.PermissionConstants.readCredentialsPermission)
        accountContext.postEvent(trigger.event, emptyMap())
    }

    companion object {
        const val ACTION_SSO_ACCOUNTS_CHANGED = "com.yandex.passport.sso.ACCOUNTS_CHANGED"
        const val EXTRA_PACKAGE_NAME = "package-name"
    }
}
