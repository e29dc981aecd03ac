/*
 * Asks the backend whether the login may be taken on the track; returns the first validation
 * error, or null when the login is valid. LoginValidationViewModel runs it.
 */
package com.yandex.passport.authflow

import com.yandex.passport.domik.result.BaseActivity
import java.util.concurrent.Callable

internal class ValidateLoginTask(
    private val viewModel: LoginValidationViewModel,
    private val track: BaseActivity,
    private val login: String
) : Callable<String?> {

    override fun call(): String? =
        viewModel.clientChooser.getBackendClient(track.environment)
            .fetchServerTime(track.requireTrackId(), login)
}
