/*
 * Keeps listeners informed after account changes. Each public entry point runs a synchronized
 * backup sync that turns the backup result into change records and publishes them through
 * selfAnnouncer. It then broadcasts an accounts-changed event with a reason through
 * AnnouncingHelper. Removal runs these steps in a different order, and some paths also start push
 * registration first.
 */
package com.yandex.passport.announce

import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.Uid
import com.yandex.passport.analytics.AnalyticsTrackerEvent.AnalyticsEvent
import com.yandex.passport.analytics.AnalyticsTrackerEvent.CoreEvent
import com.yandex.passport.account.refresh.AccountStore2
import com.yandex.passport.account.refresh.from
import com.yandex.passport.internal.di.AccountLastActionHelper
import com.yandex.passport.a.push.Scheduler
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountChangeAnnouncer @Inject constructor(
    private val announcingHelper: AnnouncingHelper,
    private val accountsBackuper: AccountStore2,
    private val gcmSubscriberScheduler: Scheduler,
    private val selfAnnouncer: AnnouncePublisher,
    private val ssoAnnouncer: SsoAnnouncer,
    private val accountLastActionHelper: AccountLastActionHelper
) {
    /**
     * Starts push registration before the backup sync and broadcast; announceLocalChange does the
     * same without that step.
     */
    fun announceChange(reason: AnalyticsEvent, uid: Uid, withBackup: Boolean) {
        gcmSubscriberScheduler.startRegistration()
        syncAccountsBackup(withBackup)
        announcingHelper.announceAccountsChanged(reason)
    }

    fun announceLocalChange(reason: AnalyticsEvent, uid: Uid?, withBackup: Boolean = true) {
        syncAccountsBackup(withBackup)
        announcingHelper.announceAccountsChanged(reason)
    }

    fun announceStashUpdating() {
        syncAccountsBackup(true)
        announcingHelper.announceAccountsChanged(CoreEvent.STASH_UPDATING)
    }

    fun announceAccountsRestoration() {
        syncAccountsBackup(true)
        announcingHelper.announceAccountsChanged(CoreEvent.ACCOUNTS_RESTORATION)
    }

    /**
     * Same as announceLocalChange with withBackup forced to true.
     */
    fun announceChangeWithBackup(reason: AnalyticsEvent, uid: Uid?) = announceLocalChange(reason, uid, true)

    fun announceLocalChangeWithBackup(reason: AnalyticsEvent, uid: Uid) {
        syncAccountsBackup(true)
        announcingHelper.announceAccountsChanged(reason)
    }

    /**
     * The removal notice and the broadcast go out before the backup sync, so selfAnnouncer gets
     * the removed uid before any change records from the backup.
     */
    fun announceAccountRemoval(uid: Uid?, withBackup: Boolean) {
        gcmSubscriberScheduler.startRegistration()
        announceRemovingToSelf(uid)
        announcingHelper.announceAccountsChanged(CoreEvent.ACCOUNT_REMOVING)
        syncAccountsBackup(withBackup)
    }

    private fun announceRemovingToSelf(uid: Uid?) {
        // A null uid skips only the self announcement; the caller still broadcasts and syncs.
        if (uid == null) {
            Logger.warn("announceRemovingToSelf: uid is null, action ignored")
            return
        }
        val accountChange = AccountChange.from("com.yandex.passport.client.ACCOUNT_REMOVED", uid)
        selfAnnouncer.sendAnnounce(accountChange)
    }

    fun syncAccounts() {
        syncAccountsBackup(true)
    }

    @Suppress("UNUSED_PARAMETER")
    fun syncAccountsForUid(uid: Uid) {
        syncAccountsBackup(withBackup = true)
    }

    /**
     * Synchronized so that concurrent callers cannot interleave one backup with another caller's
     * announcements.
     */
    @Synchronized
    private fun syncAccountsBackup(withBackup: Boolean = true) {
        val result = accountsBackuper.backup()
        val change = AccountChange.from(result)
        // Change records are always published, whatever withBackup is.
        selfAnnouncer.sendAnnounces(change)
        // Both conditions must hold. With withBackup false and a backup that has changes, the
        // records are still published, but the last-action update and the SSO announcement are
        // skipped.
        if (result.hasChanges() && withBackup) {
            accountLastActionHelper.update(result)
            ssoAnnouncer.announce(SsoAnnouncer.Trigger.BACKUP)
        }
    }
}
