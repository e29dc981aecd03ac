/*
 * Base view model that tracks async work and child BaseViewModel interactions. Cancellers are kept
 * in a list or a map keyed by index. onCleared cancels the list and clears each interaction's
 * disposables. The error and loading data of each added interaction are observed forever through
 * StateObserver and FlagObserver.
 */
package com.yandex.passport.autologin.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.yandex.passport.async.Cancellable
import com.yandex.passport.async.CancellableList
import com.yandex.passport.async.CancellableMap
import com.yandex.passport.authflow.BaseViewModel
import com.yandex.passport.ui.shared.Action
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import com.yandex.passport.internal.ui.theme.MutableLiveData2

open class AuthViewModel : ViewModel() {
    val authResult = MutableLiveData2<Action>()
    val loadingState: MainThreadLiveData<Boolean> = MainThreadLiveData.createWithValue(false)

    /** authResult and loadingState under the other names the sign-in screens and their view models use. */
    val errorEvent: MutableLiveData2<Action> get() = authResult
    val errorCodeEvent: MutableLiveData2<Action> get() = authResult
    val error: MutableLiveData2<Action> get() = authResult
    val loading: MainThreadLiveData<Boolean> get() = loadingState
    private val cancellers = CancellableList()
    /**
     * Cancellers in this map are cancelled one at a time, by index, through cancelInteraction.
     */
    private val interactionCancellers = CancellableMap()
    private val interactions: MutableList<BaseViewModel> = ArrayList<BaseViewModel>()
    fun addCanceller(canceller: Cancellable) {
        cancellers.add(canceller)
    }

    override fun onCleared() {
        super.onCleared()
        cancellers.cancelAll()
        interactionCancellers.cancelAll()
        for (interaction in interactions) {
            interaction.clearDisposables()
        }
    }

    fun addIndexedCanceller(index: Int, canceller: Cancellable) {
        interactionCancellers.put(index, canceller)
    }

    fun cancelInteraction(index: Int) {
        interactionCancellers.cancelByKey(index)
    }

    fun <T : BaseViewModel> addInteraction(interaction: T): T {
        // observeForever has no lifecycle owner, so these observers stay attached for as long as
        // the interaction keeps them.
        interactions.add(interaction)
        interaction.getError()
            .observeForever(StateObserver(this))
        interaction.getLoading()
            .observeForever(FlagObserver(this))
        return interaction
    }

    /**
     * No-op hooks that subclasses override to save and restore their state through a Bundle.
     */
    open fun saveState(outState: Bundle) {}
    open fun restoreState(savedState: Bundle?) {}
}
