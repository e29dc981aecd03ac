/*
 * One social or mail provider a login may go through: the provider's code and whether it is a
 * social network or a mail service (OAuth or password). Reporters label events with the code,
 * marked as mail for every type but SOCIAL. A native mail sign-in sends the scope it asked for; a
 * configuration may prefer the browser to the web view for its page.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.PassportSocialConfiguration

class SocialConfiguration(
    val providerCode: String,
    val type: SocialType,
    val scope: String? = null,
    val isBrowserPreferred: Boolean = false
) {

    enum class SocialType {
        SOCIAL,
        MAIL_OAUTH,
        MAIL_PASSWORD
    }

    companion object {
        /**
         * The mail service the public configuration names, under the provider codes the account
         * list knows: Google, Outlook and Mail.ru sign in with OAuth, Rambler and any other service
         * with the mailbox's password.
         */
        @JvmStatic
        fun from(configuration: PassportSocialConfiguration): SocialConfiguration = when (configuration) {
            PassportSocialConfiguration.MAILISH_GOOGLE -> SocialConfiguration("gg", SocialType.MAIL_OAUTH)
            PassportSocialConfiguration.MAILISH_OUTLOOK -> SocialConfiguration("ms", SocialType.MAIL_OAUTH)
            PassportSocialConfiguration.MAILISH_MAILRU -> SocialConfiguration("mr", SocialType.MAIL_OAUTH)
            PassportSocialConfiguration.MAILISH_RAMBLER -> SocialConfiguration("ra", SocialType.MAIL_PASSWORD)
            PassportSocialConfiguration.MAILISH_OTHER -> SocialConfiguration("other", SocialType.MAIL_PASSWORD)
        }
    }
}
