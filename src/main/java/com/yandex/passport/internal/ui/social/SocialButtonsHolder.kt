/*
 * The identifier screen's row of sign-in buttons: one per social network the account filter lets
 * in, then the button that registers by phone number. Each social button carries its
 * SocialConfiguration as its tag.
 */
package com.yandex.passport.internal.ui.social

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.yandex.passport.R
import com.yandex.passport.internal.AccountFilter
import com.yandex.passport.internal.SocialConfiguration

class SocialButtonsHolder(
    container: ViewGroup,
    filter: AccountFilter,
    socialAuthorizationEnabled: Boolean
) {
    private val socialButtons = mutableListOf<Button>()
    private val phoneButton: Button

    init {
        container.removeAllViews()
        if (!filter.getExcludeSocial() || socialAuthorizationEnabled) {
            for ((providerCode, label) in SOCIAL_PROVIDERS) {
                val button = Button(container.context)
                button.setText(label)
                button.tag = SocialConfiguration(providerCode, SocialConfiguration.SocialType.SOCIAL)
                container.addView(button)
                socialButtons.add(button)
            }
        }
        phoneButton = Button(container.context)
        phoneButton.setText(R.string.passport_reg_by_phone_button)
        container.addView(phoneButton)
    }

    fun setOnSocialClickListener(listener: View.OnClickListener) {
        socialButtons.forEach { it.setOnClickListener(listener) }
    }

    fun setOnPhoneClickListener(listener: View.OnClickListener) {
        phoneButton.setOnClickListener(listener)
    }

    fun getSocialConfiguration(view: View): SocialConfiguration = view.tag as SocialConfiguration

    private companion object {
        val SOCIAL_PROVIDERS = listOf(
            "vk" to R.string.passport_am_social_vk,
            "fb" to R.string.passport_am_social_fb,
            "gg" to R.string.passport_am_social_google,
            "ok" to R.string.passport_am_social_ok,
            "mr" to R.string.passport_am_social_mailru,
            "tw" to R.string.passport_am_social_twitter
        )
    }
}
