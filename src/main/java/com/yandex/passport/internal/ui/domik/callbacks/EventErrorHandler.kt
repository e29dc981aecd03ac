package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.internal.ui.EventError

class EventErrorHandler(
    private val viewModel: DomikViewModel,
    private val eventReporter: EventReporter
) : Function1<EventError, Unit> {

    override fun invoke(eventError: EventError) {
        handleEventError(eventError)
    }

    fun handleEventError(eventError: EventError) {
        viewModel.errors.postValue(eventError)
        eventReporter.reportEvent(eventError)
    }
}
