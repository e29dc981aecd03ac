/*
 * Exposes loading, result and finished signals as live data and keeps a list of error codes.
 * addError appends an action's code and setErrors replaces the whole list. errors returns a fresh
 * copy, so callers cannot change the internal list.
 */
package com.yandex.passport.auth.result

import androidx.lifecycle.ViewModel
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.theme.MutableLiveData2

internal class AuthViewModel : ViewModel() {
    val loadingLiveData = MutableLiveData2<Boolean>()
    val resultLiveData = MutableLiveData2<ConsentResult>()
    val finishedLiveData = MutableLiveData2<Boolean>()

    val errors: ArrayList<String> get() = ArrayList(errorsList)

    private val errorsList = mutableListOf<String>()

    fun addError(error: Action) {
        errorsList += error.code
    }

    fun setErrors(errors: List<String>) {
        errorsList.clear()
        errorsList += errors
    }
}
