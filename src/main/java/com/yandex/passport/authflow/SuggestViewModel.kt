/*
 * Gathers suggestions for a registration track in two backend steps. suggest starts SuggestTask,
 * which fetches login suggestions and then calls fetchSuggestion synchronously. fetchSuggestion
 * fetches linked accounts and delivers the enriched track and the suggestions through
 * onSuggestRequested. isLoading is raised when the task starts and cleared by whichever step
 * finishes or fails.
 */
package com.yandex.passport.authflow

import com.yandex.passport.async.Task
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.model.AccountSuggestions
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.domik.result.RegTrack

class SuggestViewModel (
    val clientChooser: EnvironmentUrls,
    val errors: DomikErrors,
    private val onSuggestRequested: (RegTrack, AccountSuggestions) -> Unit
) : BaseViewModel() {

    private fun startSuggestTask(regTrack: RegTrack) {
        isLoading.postValue(true)
        addDisposable(Task.runAsync(SuggestTask(this, regTrack)))
    }

    /**
     * Unlike the first request, this one requires both names. A failure of these require calls or
     * of the request is mapped into authError.
     */
    internal fun fetchSuggestion(regTrack: RegTrack) {
        try {
            val backendClient = clientChooser.getBackendClient(regTrack.requireEnvironment())
            val suggestions = backendClient
                .fetchLinkedAccounts(regTrack.requireTrackId(), regTrack.requireLastName(), regTrack.requireFirstName())
            onSuggestRequested(regTrack, suggestions)
            // Loading is cleared only after the callback returns. If the callback throws, the
            // catch clears loading and reports the error.
            isLoading.postValue(false)
        } catch (e: Throwable) {
            isLoading.postValue(false)
            authError.postValue(errors.exceptionToErrorCode(e))
        }
    }

    fun suggest(regTrack: RegTrack) {
        startSuggestTask(regTrack)
    }
}
