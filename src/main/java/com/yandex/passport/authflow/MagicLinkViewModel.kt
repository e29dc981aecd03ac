/*
 * Owns a magic-link polling run. startPolling launches a MagicLinkPollingTask in the background
 * and keeps its handle, which the task reads through isTaskPending to decide whether to go on.
 * Errors raised by the task are turned into an Action by DomikErrors before they reach onError.
 */
package com.yandex.passport.authflow

import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.async.Cancellable
import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.ui.shared.DomikErrors
import com.yandex.passport.domik.result.PhonishRegTrack
import java.util.concurrent.TimeUnit

class MagicLinkViewModel(
    internal val clientChooser: EnvironmentUrls,
    internal val loginHelper: LoginController,
    internal val clock: ApiConfig,
    private val errors: DomikErrors,
    internal val onSuccess: (PhonishRegTrack, DomikResult) -> Unit,
    internal val onError: (PhonishRegTrack, Action) -> Unit,
    internal val onRegistrationRequired: (PhonishRegTrack) -> Unit)
    : BaseViewModel() {

    var currentTask: Cancellable? = null

    fun startPolling(currentTrack: PhonishRegTrack) {
        // The handle returned by addDisposable is stored so that cancel can stop this run.
        currentTask = addDisposable(Task.runAsync(MagicLinkPollingTask(this, currentTrack)))
    }

    internal fun notifyError(track: PhonishRegTrack, e: Throwable) {
        onError(track, errors.exceptionToErrorCode(e))
    }

    fun showProgress() {
        isLoading.postValue(true)
    }

    fun cancel() {
        currentTask?.cancel()
    }

    /**
     * True when no task is stored or the stored one has been cancelled; the polling loop stops on
     * true.
     */
    internal fun isTaskPending() = currentTask?.isCancelled ?: true

    companion object {
        const val MIN_INTERVAL = 0L
        val POLL_INTERVAL = TimeUnit.SECONDS.toMillis(1L)
    }

}
