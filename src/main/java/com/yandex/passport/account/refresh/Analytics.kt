/*
 * Saves an account through AccountStore, merging it with any stored row that matches its uid and
 * name, and reports the outcome to EventReporter. The lookup reads a fresh snapshot from
 * AccountsRetriever. The report is sent only after the store call has finished or thrown.
 */
package com.yandex.passport.account.refresh

import com.yandex.passport.internal.AccountRecords
import com.yandex.passport.internal.Stash
import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.internal.analytics.event.AccountsUpdatingEvent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Добавляет или обновляет аккаунт и сообщает результат в аналитику.
 */
@Singleton
class Analytics @Inject constructor(
    private val accountsUpdater: AccountStore,
    private val accountsRetriever: AccountsRetriever,
    private val eventReporter: EventReporter
) {

    @JvmOverloads
    @Throws(AccountException::class)
    fun updateAccount(modernAccount: AccountRecords, event: AccountsUpdatingEvent,
                      allowNotification: Boolean = true): AccountRecords {

        val knownAccountRow = accountsRetriever.retrieveAccounts().findAccountRow(modernAccount.uid, modernAccount.name)
        var result: AccountRecords = modernAccount
        var eventType = "add_success"
        try {
            if (knownAccountRow != null) {
                val knownAccount = knownAccountRow.toAccountModel()
                // without a parsed account the stash is restored from the stored row
                val knownStash = if (knownAccount != null) {
                    knownAccount.stash
                } else {
                    knownAccountRow.stashBody?.let { Stash.fromJson(it) } ?: Stash.empty()
                }
                // The stored row's name replaces the incoming one, and the stored stash is merged
                // with the incoming stash; the method returns this merged record, not its
                // argument.
                result = modernAccount.copy(name = knownAccountRow.name, stash = mergeStash(knownStash, modernAccount.stash))
                accountsUpdater.update(result, event, allowNotification)
                eventType = "update"
            } else {
                accountsUpdater.update(modernAccount, event, allowNotification)
            }
        } catch (e: Throwable) {
            // Any Throwable from the store call is reported as add_fail, for updates as well as
            // adds, and is then rethrown unchanged.
            eventReporter.report(event.value, modernAccount.uid.value, "add_fail")
            throw e
        }
        eventReporter.report(event.value, modernAccount.uid.value, eventType)
        return result
    }

    /**
     * A null incoming stash leaves the stored stash as it is.
     */
    private fun mergeStash(stash: Stash, otherStash: Stash?): Stash {
        return otherStash?.let {
            stash.merge(otherStash)
        } ?: stash
    }

}
