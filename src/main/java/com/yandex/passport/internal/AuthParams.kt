/*
 * What adding a mailbox of another mail service by password sends: the address and the IMAP and
 * SMTP servers' host, port, ssl flag and login, with the IMAP password and the SMTP one.
 */
package com.yandex.passport.internal

class AuthParams(
    @JvmField val email: String,
    @JvmField val imapLogin: String,
    @JvmField val imapPassword: String,
    @JvmField val imapHost: String,
    @JvmField val imapPort: String,
    @JvmField val imapSsl: Boolean,
    @JvmField val smtpLogin: String,
    @JvmField val smtpPassword: String,
    @JvmField val smtpHost: String,
    @JvmField val smtpPort: String,
    @JvmField val smtpSsl: Boolean
)
