/*
 * Holds an account's last add or delete action with two timestamps, and builds it from loosely
 * typed values such as those read out of a Bundle.
 */
package com.yandex.passport.sso

import com.yandex.passport.internal.Uid

/**
 * Describes last action of [Uid].
 *
 * @property localTimestamp timestamp in local device timescale
 */
data class AccountAction(
    val uid: Uid,
    val timestamp: Int,
    val lastAction: ActionType,
    val localTimestamp: Long
) {

    companion object {
        @JvmStatic
        fun create(
            uid: String?,
            timestamp: Int,
            lastAction: String?,
            localTimestamp: Long
        ): AccountAction? {
            // create returns null instead of throwing in several cases: a null uid or action, a
            // negative timestamp, a uid that Uid.parse rejects, or an action name other than
            // exactly ADD or DELETE. For example, timestamp -1 or action "add" both give null.
            if (uid != null && lastAction != null && timestamp >= 0) {
                val uid1 = Uid.parse(uid)
                val action1 = try {
                    ActionType.valueOf(lastAction)
                } catch (e: IllegalArgumentException) {
                    return null
                }
                if (uid1 != null) return AccountAction(uid1, timestamp, action1, localTimestamp)
            }
            return null
        }
    }

    enum class ActionType { ADD, DELETE }
}
