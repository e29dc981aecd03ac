package com.yandex.passport.authflow

import com.yandex.passport.domik.result.RegTrack

internal class SuggestTask(private val owner: SuggestViewModel, private val regTrack: RegTrack) : Runnable {
    override fun run() {
        try {
            val suggestedLogins = owner.clientChooser.getBackendClient(regTrack.requireEnvironment())
                .fetchAccountList(
                    regTrack.requireTrackId(),
                    regTrack.login,
                    regTrack.phoneNumber,
                    regTrack.lastName,
                    regTrack.firstName)
            owner.fetchSuggestion(regTrack.withLoginSuggestions(suggestedLogins))
        } catch (e: Throwable) {
            owner.isLoading.postValue(false)
            owner.authError.postValue(owner.errors.exceptionToErrorCode(e))
        }
    }
}
