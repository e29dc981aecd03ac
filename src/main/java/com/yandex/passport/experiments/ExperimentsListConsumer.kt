/*
 * Receives the loaded list of flags with their values and passes it to the activity's adapter for
 * display.
 */
package com.yandex.passport.experiments

import com.yandex.passport.async.Callback2
import com.yandex.passport.internal.experiments.ExperimentsInternalTestActivity

internal class ExperimentsListConsumer(
    private val activity: ExperimentsInternalTestActivity
) : Callback2<List<ExperimentsInternalTestActivity.FlagWithValue<*>>> {

    override fun onResult(items: List<ExperimentsInternalTestActivity.FlagWithValue<*>>) {
        activity.adapter.setItems(items)
    }
}
