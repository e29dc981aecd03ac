/*
 * Receives the task id from the view model, reports the success event, and forwards the id into
 * the common view model's task id stream.
 */
package com.yandex.passport.sberbank

import com.yandex.passport.analytics.PassportEvents
import com.yandex.passport.internal.ui.theme.ValueObserver

class TaskIdObserver(private val fragment: SberbankAuthFragment) : ValueObserver<String> {
    override fun onChanged(taskId: String) {
        fragment.reporter.reportEvent(PassportEvents.ExternalAuthEvent.successTaskId)
        fragment.commonViewModel.taskIdData.setValue(taskId)
    }
}
