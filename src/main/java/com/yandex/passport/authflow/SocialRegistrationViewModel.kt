/*
 * Holds the backend chooser, the UI language source and the three outcome callbacks used by
 * SocialRegistrationTask. startSocialRegistration sets the progress flag and starts the task
 * through Task.runAsync, keeping the returned handle through addDisposable.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.social.SocialRegComponent

class SocialRegistrationViewModel(
    val clientChooser: EnvironmentUrls,
    val contextUtils: ApiConfig2,
    val onStartError: (e: Exception) -> Unit,
    val onStartSuccess: (SocialRegComponent) -> Unit,
    val onRegNotRequired: (track: SocialRegComponent) -> Unit
) : BaseViewModel() {

    fun startSocialRegistration(socialRegistrationTrack: SocialRegComponent) {
        // The flag is assigned directly here, while the task's own updates post it.
        showProgressData.value = true
        addDisposable(Task.runAsync(SocialRegistrationTask(this, socialRegistrationTrack)))
    }
}
