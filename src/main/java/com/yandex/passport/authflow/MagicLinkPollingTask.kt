/*
 * Polls the backend on a background thread until one of four things happens: the magic link for a
 * track is confirmed, the session expires, a non-IO error occurs, or the owning view model's task
 * is cancelled. Each round sleeps first and then asks for the link status. A confirmed link leads
 * either to registration (phone auth) or to a session login. Results and errors are reported
 * through MagicLinkViewModel callbacks, and isLoading is cleared once the work ends.
 */
package com.yandex.passport.authflow

import com.yandex.passport.internal.Logger
import com.yandex.passport.internal.model.LiteDataOptions
import com.yandex.passport.internal.model.LiteFieldRequirements
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.domik.result.PhonishRegTrack
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class MagicLinkPollingTask(
    private val owner: MagicLinkViewModel,
    private val track: PhonishRegTrack) : Runnable {

    override fun run() {
        pollMagicLink()
    }

    fun pollMagicLink() {
        val primaryEnvironment = track.environment
        val backendClient = owner.clientChooser.getBackendClient(primaryEnvironment)

        // attempts is read as seconds between polls: attempts = 3 gives 3000 ms, while 0 or less
        // falls back to POLL_INTERVAL of 1000 ms.
        val pollInterval =
            if (track.attempts > 0) TimeUnit.SECONDS.toMillis(track.attempts.toLong()) else MagicLinkViewModel.POLL_INTERVAL

        val now = owner.clock.elapsedSinceBoot()
        // trackCounter is a lifetime in seconds from now: now = 50000 and trackCounter = 120 give
        // 170000. A result of 0 means no deadline, and the expiry check then skips.
        val expiresIn = if (track.trackCounter > 0) now + TimeUnit.SECONDS.toMillis(track.trackCounter.toLong()) else 0L
        Logger.d("pollInterval=$pollInterval now=$now expiresIn=$expiresIn")

        var result: LiteDataOptions = LiteDataOptions(false, LiteFieldRequirements.DEFAULT)
        var errorShown = false
        do {
            try {
                owner.clock.sleep(pollInterval)
                result = backendClient.getMagicLinkStatus(track.requireTrackId())
                val now2 = owner.clock.elapsedSinceBoot()
                Logger.d("now2=" + now2 + " (expiresIn-now2)=" + (expiresIn - now2))
                if (expiresIn != 0L && now2 > expiresIn) {
                    Logger.d("session expired")
                    owner.onError(track, Action("magic_link.expired"))
                    break
                }
            } catch (e: Throwable) {
                // Показать ошибку только 1 раз
                if (!errorShown) {
                    owner.notifyError(track, e)
                    errorShown = true
                }
                // After an IOException polling goes on, with only the first error shown; any other
                // error ends the loop.
                if (e !is IOException) {
                    break
                }
            }
        } while (!result.enabled && !owner.isTaskPending())
        if (result.enabled && !owner.isTaskPending()) {
            try {
                if (track.phoneAuth) {
                    val newTrack = track.withRequirements(result.liteDataNecessity)
                    owner.onRegistrationRequired(newTrack)
                } else {
                    val domikResult = owner.loginHelper.loginWithSession(track.environment, track.requireTrackId())
                    // Checked again because the login call can take time and the task may be
                    // cancelled meanwhile.
                    if (!owner.isTaskPending()) {
                        owner.onSuccess(track, domikResult)
                    }
                }
            } catch (e: Throwable) {
                owner.notifyError(track, e)
            }
        }

        owner.isLoading.postValue(false)
    }
}
