/*
 * Background step that exchanges the value passed as state for a task id, using a fresh
 * 16-character random string. It posts either the id or a mapped error code to the view model.
 */
package com.yandex.passport.sberbank

import com.yandex.passport.internal.ui.util.CryptographyUtil

class SberbankAuthTask(
    private val viewModel: SberbankAuthViewModel, private val state: String
) : Runnable {
    override fun run() {
        val dvi = CryptographyUtil.randomString(16)
        try {
            // If authTrack is null, the !! throws, and the catch posts that failure like any other
            // error.
            val taskId = viewModel.sberbankHelper.getTaskId(viewModel.authTrack!!, state, dvi)
            viewModel.taskIdData.postValue(taskId)
            viewModel.sberbankReporter.trackServerSuccess(dvi)
        } catch (e: Exception) {
            viewModel.errorEvent.postValue(viewModel.errorMapper.exceptionToErrorCode(e))
            viewModel.sberbankReporter.trackServerError(dvi, e)
        }
    }

}
