package com.yandex.passport.authflow

import com.yandex.passport.internal.ApiConfig
import com.yandex.passport.internal.async.Task
import com.yandex.passport.internal.async.TaskHandle
import com.yandex.passport.internal.di.LoginController
import com.yandex.passport.internal.network.backend.EnvironmentUrls
import com.yandex.passport.internal.ui.Action
import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.internal.ui.domik.ErrorCodeConverter
import com.yandex.passport.domik.result.PhonishRegTrack
import java.util.concurrent.TimeUnit

class MagicLinkViewModel(
    internal val clientChooser: EnvironmentUrls,
    internal val loginHelper: LoginController,
    internal val clock: ApiConfig,
    private val errors: ErrorCodeConverter,
    internal val onSuccess: (PhonishRegTrack, DomikResult) -> Unit,
    internal val onError: (PhonishRegTrack, Action) -> Unit,
    internal val onRegistrationRequired: (PhonishRegTrack) -> Unit)
    : BaseViewModel() {

    var currentTask: TaskHandle? = null

    fun startPolling(currentTrack: PhonishRegTrack) {
        currentTask = startTask(Task.fromRunnable(MagicLinkPollingTask(this, currentTrack)))
    }

    internal fun notifyError(track: PhonishRegTrack, e: Throwable?) {
        onError(track, errors.exceptionToErrorCode(e))
    }

    fun showProgress() {
        isLoading.postValue(true)
    }

    fun cancel() {
        currentTask?.cancel()
    }

    internal fun isTaskPending() = currentTask?.isPending ?: true

    companion object {
        const val MIN_INTERVAL = 0L
        val POLL_INTERVAL = TimeUnit.SECONDS.toMillis(1L)
    }

}
