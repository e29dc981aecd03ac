/*
 * One social or mail provider a login may go through: the provider's code and whether it is a
 * social network or a mail service (OAuth or password). Reporters label events with the code,
 * marked as mail for every type but SOCIAL. A native mail sign-in sends the scope it asked for; a
 * configuration may prefer the browser to the web view for its page.
 */
package com.yandex.passport.internal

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
}
