/*
 * Requests an SMS code for a track on behalf of PhoneConfirmViewModel, which supplies the backend
 * chooser, the error mapping and the result callbacks. Every path, including the early return,
 * ends by posting the progress flag as false.
 */
package com.yandex.passport.authflow

import com.yandex.passport.delivery.CodeDeliveryMethod
import com.yandex.passport.domik.result.BaseActivity

class SendSmsTask<T : BaseActivity>(
    private val phoneViewModel: PhoneConfirmViewModel<T>,
    private val track: T,
    private val requestId: String?,
    private val authBySms: Boolean,
): Runnable {
    override fun run() {
        val client = phoneViewModel.clientChooser.getBackendClient(track.requireEnvironment())
        // This uses the value from fetchCsrfToken when the call succeeds and the UI language from
        // contextUtils when it throws, so this step never stops the task.
        var csrf: String
        try {
            csrf = client.fetchCsrfToken(track.requireLogin())
        } catch (e: Exception) {
            csrf = phoneViewModel.contextUtils.getUiLanguage()
        }

        // Without a supplied value, the backend's country suggestion is used
        val request_id = requestId ?: try {
            client.fetchTrackCode(track.requireTrackId())
        } catch (e: Exception) {
            phoneViewModel.postError(track, e)
            // The task returns here after hiding progress, so no SMS is requested when no request
            // id can be obtained.
            phoneViewModel.showProgressData.postValue(false)
            return
        }

        try {
            val codeRequest = client.sendPhoneCodeWithDelivery(
                track.requireTrackId(),
                if (authBySms) null else track.phoneNumber,
                csrf,
                request_id,
                CodeDeliveryMethod.BY_SMS,
                authBySms
            )
            // An enabled code request goes to onPhoneConfirmed. Otherwise the caller receives the
            // CodeRequest through onSmsRequested.
            if (codeRequest.enabled) {
                phoneViewModel.onPhoneConfirmed(track)
            } else {
                phoneViewModel.onSmsRequested(track, codeRequest)
            }
        } catch (e: Exception) {
            phoneViewModel.postError(track, e)
        }

        phoneViewModel.showProgressData.postValue(false)
    }
}
