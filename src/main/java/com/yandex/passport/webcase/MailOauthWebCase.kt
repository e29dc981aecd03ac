/*
 * A mail provider's OAuth page in the web view: the frontend's social start page for the mail
 * provider, as SocialAuthWebCase opens it for a social network. It comes back to the
 * close-web-view address with the task the provider's sign-in made (task_id in the query);
 * WebAction.navigateWith hands that address to the caller (WebMailMethod), which signs the account
 * in by the task.
 */
package com.yandex.passport.webcase

import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.backend.EnvironmentUrls

class MailOauthWebCase(
    environment: Environment,
    urls: EnvironmentUrls,
    consumer: String,
    data: Bundle
) : SocialAuthWebCase(environment, urls, consumer, data) {

    companion object {
        @JvmStatic
        fun createArguments(configuration: SocialConfiguration): Bundle = SocialAuthWebCase.createArguments(configuration)
    }
}
