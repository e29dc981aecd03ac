/*
 * Converts account records to and from one flat Bundle so that several accounts can travel
 * together. Each field is stored under "<name>-<index>" and a "size" entry holds the count.
 * packAccounts writes indexes 0 to size-1 and unpackAccounts reads the same range, dropping any
 * entry whose action cannot be rebuilt. The account row is optional on both sides.
 */
package com.yandex.passport.sso

import android.os.Bundle
import com.yandex.passport.internal.AccountRow

/**
 * Describes account. Could contain info about [AccountAction] only,
 * or also about [AccountRow].
 *
 * @property accountRow if `null` then only information about
 *                                           last account action is available [AccountAction]
 */
data class SsoAccount(
    val accountAction: AccountAction,
    val accountRow: AccountRow?
) {
    /**
     * Pack full representation of SSO account into [Bundle].
     * @param index index of account in the set of all accounts,
     * this index is used in keys naming: "<field-name>-<index>".
     */
    fun toBundle(index: Int): Bundle = Bundle().apply {
        // Action fields are always written, so for index 2 the uid lands under "uid-2".
        putString(key("uid", index), accountAction.uid.serialize())
        putInt(key("last-action-timestamp", index), accountAction.timestamp)
        putString(key("last-action", index), accountAction.lastAction.name)
        putLong(
            key("last-action-local-timestamp", index),
            accountAction.localTimestamp
        )

        // Row fields are written only when a row exists. Since uid is always written,
        // readAccountRow tells the two cases apart by whether name and user-info-body are present.
        accountRow?.run {
            putString(key("name", index), name)
            putString(key("token", index), masterTokenValue)
            putString(key("user-info-body", index), userInfoBody)
            putString(key("user-info-meta", index), userInfoMeta)
            putString(key("stash-body", index), stashBody)
        }
    }

    companion object {
        private const val KEY_SIZE = "size"
        private const val KEY_UID = "uid"
        private const val KEY_LAST_ACTION_TIMESTAMP = "last-action-timestamp"
        private const val KEY_LAST_ACTION = "last-action"
        private const val KEY_LAST_ACTION_LOCAL_TIMESTAMP = "last-action-local-timestamp"
        private const val KEY_NAME = "name"
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_INFO_BODY = "user-info-body"
        private const val KEY_USER_INFO_META = "user-info-meta"
        private const val KEY_STASH_BODY = "stash-body"

        /**
         * readAccountRow checks that these keys are present before building a row. The other row
         * fields may be absent, in which case they read as null.
         */
        private val REQUIRED_KEYS = setOf(
            KEY_NAME,
            KEY_UID,
            KEY_USER_INFO_BODY
        )

        /**
         * Merge input string and index into output string
         * with format "<string>-<index>"
         */
        private fun key(string: String, index: Int): String =
            "$string-$index"

        private fun readAccountRow(bundle: Bundle, index: Int): AccountRow? {
            for (key in REQUIRED_KEYS) {
                if (!bundle.containsKey(key(key, index))) return null
            }

            val name = bundle.getString(key(KEY_NAME, index))
            val token = bundle.getString(key(KEY_TOKEN, index))
            val uid = bundle.getString(key(KEY_UID, index))
            val userInfoBody = bundle.getString(key(KEY_USER_INFO_BODY, index))
            val userInfoMeta = bundle.getString(key(KEY_USER_INFO_META, index))
            val stashBody = bundle.getString(key(KEY_STASH_BODY, index))

            return AccountRow(
                name!!,
                token,
                uid,
                userInfoBody,
                userInfoMeta,
                stashBody,
                null,
                null,
                null
            )
                .toAccountModel()?.accountKind as AccountRow?
        }

        /**
         * Pack list of [SsoAccount] into [Bundle].
         */
        fun packAccounts(list: List<SsoAccount>): Bundle =
            Bundle().also { bundle ->
                bundle.putInt(KEY_SIZE, list.size)
                // putAll merges each account's bundle into the result. Because every key carries
                // its index, accounts never overwrite each other; for example, uid-0 and uid-1
                // stay separate.
                list.forEachIndexed { i, ssoAccount ->
                    bundle.putAll(ssoAccount.toBundle(i))
                }
            }

        /**
         * A missing size key reads as 0 and gives an empty list. Accounts that fail to unpack are
         * skipped, so the list can be shorter than size.
         */
        fun unpackAccounts(bundle: Bundle): List<SsoAccount> =
            ArrayList<SsoAccount>().also { list ->
                for (i in 0 until bundle.getInt(KEY_SIZE)) {
                    // the message is built but not emitted anywhere
                    unpackAccount(bundle, i)?.let(list::add)
                        ?: "Error while unpacking bundle, continue: $bundle"
                }
            }

        /**
         * Unpack [SsoAccount] from Bundle.
         */
        fun unpackAccount(bundle: Bundle, index: Int): SsoAccount? {
            // Missing int and long keys read as 0, so an absent timestamp still passes the
            // non-negative check. A missing uid or action string makes create return null.
            val accountAction = AccountAction.create(
                bundle.getString(key(KEY_UID, index)),
                bundle.getInt(key(KEY_LAST_ACTION_TIMESTAMP, index)),
                bundle.getString(key(KEY_LAST_ACTION, index)),
                bundle.getLong(key(KEY_LAST_ACTION_LOCAL_TIMESTAMP, index))
            )
            // The row is read on its own. An account with a valid action but no row keys is still
            // returned with accountRow null, while a row without a valid action is discarded along
            // with it.
            val accountRow = readAccountRow(bundle, index)
            return if (accountAction != null)
                SsoAccount(
                    accountAction,
                    accountRow
                )
            else null
        }
    }
}
