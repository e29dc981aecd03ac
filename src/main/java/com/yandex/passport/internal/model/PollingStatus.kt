/*
 * Describes polling state: parse always reports a confirmed status, and notConfirmed builds the
 * unconfirmed one with zero timings.
 */
package com.yandex.passport.internal.model

class PollingStatus(
    val confirmed: Boolean,
    val pollInterval: Int,
    val expiresIn: Int
) {
    companion object {
        @JvmStatic
        fun parse(pollIntervalString: String?, expiresInString: String?): PollingStatus {
            // A null string becomes 0. A non-numeric string makes toInt throw, which is caught, so
            // ("5", "x") gives (true, 0, 0) and the valid interval is dropped too.
            try {
                val pollInterval = pollIntervalString?.toInt() ?: 0
                val expiresIn = expiresInString?.toInt() ?: 0
                return PollingStatus(
                    true,
                    pollInterval,
                    expiresIn
                )
            } catch (e: Exception) {
                return PollingStatus(
                    true,
                    0,
                    0
                )
            }
        }

        @JvmStatic
        fun notConfirmed() = PollingStatus(false, 0, 0)
    }
}
