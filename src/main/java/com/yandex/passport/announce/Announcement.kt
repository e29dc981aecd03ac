/*
 * One accounts-changed broadcast: its action, the reason (the event that caused it), the package
 * that sent it and when it was made, in milliseconds since boot. One parsed from a received intent
 * also knows how long it took to arrive.
 */
package com.yandex.passport.announce

import android.content.Intent

data class Announcement(
    val action: String?,
    val reason: String?,
    val sender: String?,
    val created: Long,
    val speed: Long
) {

    fun toIntent(): Intent = Intent(action)
        .putExtra(KEY_REASON, reason)
        .putExtra(KEY_SENDER, sender)
        .putExtra(KEY_CREATED, created)

    companion object {
        const val KEY_REASON = "reason"
        const val KEY_SENDER = "sender"
        const val KEY_CREATED = "created"

        @JvmStatic
        fun from(action: String, reason: String, sender: String, created: Long) =
            Announcement(action, reason, sender, created, 0)

        /**
         * Both times come from the same boot clock, so the speed is the delay on this device.
         */
        @JvmStatic
        fun from(intent: Intent, elapsedNow: Long): Announcement {
            val created = intent.getLongExtra(KEY_CREATED, elapsedNow)
            return Announcement(
                intent.action,
                intent.getStringExtra(KEY_REASON),
                intent.getStringExtra(KEY_SENDER),
                created,
                elapsedNow - created
            )
        }
    }
}
