/*
 * Holds the URL builders, package info, device id source and auth configuration that RetpathTask
 * reads, along with the callbacks it reports to. startRetpath posts the progress flag as true,
 * runs the task through Task.runAsync and registers the returned handle with addDisposable. The
 * task later posts the flag as false.
 */
package com.yandex.passport.authflow

import com.yandex.passport.analytics.ClientCredentials
import com.yandex.passport.async.Task
import com.yandex.passport.domik.result.PhonishRegTrack
import com.yandex.passport.internal.ApiConfig2
import com.yandex.passport.internal.Config
import com.yandex.passport.internal.network.backend.EnvironmentUrls

class MagicLinkSender(
    val clientChooser: EnvironmentUrls,
    val contextUtils: ApiConfig2,
    val analyticsHelper: ClientCredentials,
    val properties: Config,
    val onSuccess: (track: PhonishRegTrack, isConfirmed: Boolean) -> Unit,
    val onError: (track: PhonishRegTrack, e: Throwable) -> Unit,
) : BaseViewModel() {

    fun startRetpath(currentTrack: PhonishRegTrack) {
        showProgressData.postValue(true)
        addDisposable(Task.runAsync(RetpathTask(this, currentTrack)))
    }

    fun post(currentTrack: PhonishRegTrack) = startRetpath(currentTrack)
}
