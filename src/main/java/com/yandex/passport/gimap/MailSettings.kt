/*
 * What the mail sign-in knows so far: the environment, the address (login) and password of the
 * first step, the track to restore from (uid) when there is one, and the IMAP and SMTP server
 * settings with the SMTP login. Each change makes a new copy.
 */
package com.yandex.passport.gimap

import com.yandex.passport.internal.AuthParams
import com.yandex.passport.internal.Environment

data class MailSettings(
    val environment: Environment,
    val login: String?,
    val password: String?,
    val uid: String?,
    val imapSettings: GimapServerSettings,
    val smtpSettings: GimapServerSettings,
    val smtpLogin: String?
) {
    fun hasUid(): Boolean = uid != null

    fun withCredentials(login: String, password: String) = copy(login = login, password = password)

    fun withImapSettings(settings: GimapServerSettings) = copy(imapSettings = settings)

    fun withSmtpSettings(login: String?, settings: GimapServerSettings) = copy(smtpLogin = login, smtpSettings = settings)

    /** The IMAP part alone: the server then says what it needs for SMTP. */
    fun forImapLogin() = copy(smtpSettings = GimapServerSettings.createEmpty(), smtpLogin = null)

    /** Fills the server settings not set yet from the servers the error names (IMAP first, SMTP second). */
    fun setError(errorPair: AuthException.ErrorPair) =
        copy(imapSettings = imapSettings.withDefaults(errorPair.first), smtpSettings = smtpSettings.withDefaults(errorPair.second))

    /** What the login with server settings sends; a part not set yet goes empty. */
    fun toCredentials() = AuthParams(
        login.orEmpty(),
        imapSettings.login ?: login.orEmpty(),
        imapSettings.password.orEmpty(),
        imapSettings.host.orEmpty(),
        imapSettings.port.orEmpty(),
        imapSettings.ssl ?: false,
        smtpLogin ?: smtpSettings.login.orEmpty(),
        smtpSettings.password.orEmpty(),
        smtpSettings.host.orEmpty(),
        smtpSettings.port.orEmpty(),
        smtpSettings.ssl ?: false
    )

    object Normalizer {
        /** An address as the lookup compares it: trimmed, in lower case. */
        @JvmStatic
        fun normalize(login: String): String = login.trim().lowercase()
    }

    companion object {
        /** The start: the address the flow was opened with (or none), nothing else. */
        @JvmStatic
        fun create(environment: Environment, login: String?) = MailSettings(
            environment, login, null, null, GimapServerSettings.createEmpty(), GimapServerSettings.createEmpty(), null
        )
    }
}
