/*
 * Prepares a social registration track in steps. It fetches a suggested language, starts social
 * registration with the track's master token, then adds names, login suggestions and country
 * before handing the track to SocialRegistrationViewModel. If the start call or the
 * login-suggestion call fails, the task ends through onStartError. If the language or country
 * lookup fails, a local value is used instead.
 */
package com.yandex.passport.authflow

import android.text.TextUtils
import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.model.CompletionParams
import com.yandex.passport.internal.ui.social.SocialRegComponent
import java.util.Locale

class SocialRegistrationTask(
    private val viewModel: SocialRegistrationViewModel,
    private val track: SocialRegComponent
) : Runnable {

    override fun run() {
        val track = track
        val environment = track.requireEnvironment()
        val client = viewModel.clientChooser.getBackendClient(environment)


        // fetchCsrfToken is called here without a login. If it throws, the UI language is used,
        // and either value becomes both the track's suggested language and the argument to the
        // backend calls below.
        var csrf: String
        try {
            csrf = client.fetchCsrfToken(null)
        } catch (e: Exception) {
            Logger.log("Failed to receive suggested language", e)
            csrf = viewModel.contextUtils.getUiLanguage()
        }

        val trackWithUiLanguage = track.withSuggestedLanguage(csrf)

        val bind_info: CompletionParams
        try {
            bind_info =
                client.fetchLoginState(trackWithUiLanguage.masterAccountInfo, csrf)

        } catch (e: Exception) {
            viewModel.showProgressData.postValue(false)
            viewModel.onStartError(e)
            return
        }

        // An empty account state means no registration is needed
        if (bind_info.state == "") {
            // The track passed here has only the language applied; the track id and state from
            // bind_info are not stored.
            viewModel.onRegNotRequired(trackWithUiLanguage)
            return
        }

        // Later steps rely on this, because requireTrackId below reads the track id set here from
        // bind_info.
        val newTrack = trackWithUiLanguage.withTrackId(bind_info.trackId)
            .withAccountState(bind_info.state)

        var newTrackWithSuggestions: SocialRegComponent
        // Login suggestions are requested only when both names are non-empty. If either name is
        // missing, the track gets no names or suggestions.
        if (!TextUtils.isEmpty(bind_info.firstName) && !TextUtils.isEmpty(bind_info.lastName)) {
            try {
                val suggestedLogins = client.fetchAccountList(
                    bind_info.trackId, null,
                    csrf, bind_info.firstName, bind_info.lastName
                )
                newTrackWithSuggestions = newTrack.withNames(
                    bind_info.firstName,
                    bind_info.lastName
                ).withLoginSuggestions(suggestedLogins)
            } catch (e: Exception) {
                viewModel.showProgressData.postValue(false)
                viewModel.onStartError(e)
                return
            }

        } else {
            newTrackWithSuggestions = newTrack
        }

        try {
            // If the suggestion call fails, the country falls back to the default locale's
            // country, so this step never ends the task.
            val country = client.fetchTrackCode(newTrackWithSuggestions.requireTrackId())
            newTrackWithSuggestions = newTrackWithSuggestions.withCountry(country)
        } catch (e: Exception) {
            Logger.logError("Error loading country suggestion", e)
            newTrackWithSuggestions = newTrackWithSuggestions.withCountry(
                Locale.getDefault().country
            )
        }

        // The success callback runs before the progress flag is cleared.
        viewModel.onStartSuccess(newTrackWithSuggestions)
        viewModel.showProgressData.postValue(false)
    }
}
