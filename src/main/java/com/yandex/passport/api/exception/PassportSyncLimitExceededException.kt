/*
 * Signals that account sync was refused over a limit, with a fixed message.
 */
package com.yandex.passport.api.exception

class PassportSyncLimitExceededException :
    PassportException("Account sync limit exceeded. Please try later.")
