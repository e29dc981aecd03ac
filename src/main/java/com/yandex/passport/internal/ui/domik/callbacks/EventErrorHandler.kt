/*
 * Publishes a failed action to the view model's error value and then reports its exception; no
 * track is involved, so only the action itself reaches the screen.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import com.yandex.passport.analytics.EventReporter
import com.yandex.passport.ui.shared.Action

class EventErrorHandler(
    private val viewModel: DomikViewModel,
    private val eventReporter: EventReporter
) : Function1<Action, Unit> {

    override fun invoke(eventError: Action) {
        handleEventError(eventError)
    }

    fun handleEventError(eventError: Action) {
        viewModel.error.postValue(eventError)
        eventReporter.reportError(eventError.exception)
    }
}
