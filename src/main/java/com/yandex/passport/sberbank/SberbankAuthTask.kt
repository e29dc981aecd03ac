package com.yandex.passport.sberbank

import com.yandex.passport.internal.util.CryptographyUtil

class SberbankAuthTask(
    private val viewModel: SberbankAuthViewModel, private val state: String
) : Runnable {
    override fun run() {
        val dvi = CryptographyUtil.randomString(16)
        try {
            val taskId = viewModel.sberbankHelper.buildAuthUrl(viewModel.authTrack!!, state, dvi)
            viewModel.taskIdData.postValue(taskId)
            viewModel.sberbankReporter.trackServerSuccess(dvi)
        } catch (e: Exception) {
            viewModel.errors.postValue(viewModel.domikStateHolder.toErrorMessage(e))
            viewModel.sberbankReporter.trackServerError(dvi, e)
        }
    }

}
