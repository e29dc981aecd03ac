/*
 * The answer of the accept-authorization dialog, shared through the activity's view models: the
 * dialog's buttons call confirm or cancel, and the activity observes the two events.
 */
package com.yandex.passport.internal.ui.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DialogViewModel : ViewModel() {

    val confirmEvent = MutableLiveData<Boolean>()

    val cancelEvent = MutableLiveData<Boolean>()

    fun confirm() {
        confirmEvent.value = true
    }

    fun cancel() {
        cancelEvent.value = true
    }
}
