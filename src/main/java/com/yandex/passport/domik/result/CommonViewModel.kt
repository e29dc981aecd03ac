/*
 * The sign-in activity's shared view model: every screen of one DomikActivity gets the same
 * instance. Routers post the next screen and the final result here, and DomikActivity shows or
 * returns them. Screens park errors here for the next screen, and hand the smart lock request and
 * its answer through it.
 */
package com.yandex.passport.domik.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yandex.passport.autologin.ui.ScreenEntry
import com.yandex.passport.internal.ui.domik.callbacks.SmartLockResult
import com.yandex.passport.internal.ui.theme.MainThreadLiveData
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import com.yandex.passport.ui.shared.Action

class CommonViewModel : ViewModel() {
    /** The next screen; DomikActivity pushes each one onto its back stack. */
    @JvmField val screen = MutableLiveData2<ScreenEntry>()

    /** The flow's result; DomikActivity finishes with it. */
    @JvmField val result = MutableLiveData2<DomikResult>()

    /** The magic link of a lite track came back to the app: the screen polling for it goes on to the landing. */
    @JvmField val magicLinkLiveData = MainThreadLiveData<Boolean>()

    /** The task id the bank sign-in got; DomikActivity finishes with it (RESULT_TASK_ID). */
    @JvmField val taskIdData = MutableLiveData2<String>()

    /** Errors a screen could not show itself; DomikActivity shows them. */
    @JvmField val errorEvent = MutableLiveData2<Action>()

    /** The last error text a screen announced. */
    @JvmField val errorMessage = MutableLiveData2<CharSequence>()

    /** A fatal error the user did not retry; DomikActivity finishes on it. */
    @JvmField val fatalErrorEvent = MutableLiveData2<Action>()

    /** Handed to the next screen that starts, once. */
    var pendingError: Action? = null

    /** Retried or reported by every screen that starts while it is set. */
    var fatalError: Action? = null

    /** Whether the soft keyboard covers part of the screen (fed by the activity's layout). */
    @JvmField val keyboardVisible = MutableLiveData2<Boolean>()

    @JvmField val smartLockEnabled = MutableLiveData(false)
    @JvmField val smartLockRequest = MutableLiveData2<Boolean>()
    @JvmField val smartLockResult = MutableLiveData2<SmartLockResult>()

    fun setErrorMessage(message: CharSequence) = errorMessage.postValue(message)

    fun showError(action: Action) = errorEvent.postValue(action)

    /** The user chose to retry: the fatal error no longer stands. */
    fun retry() {
        fatalError = null
    }

    fun reportFatalError(action: Action) = fatalErrorEvent.postValue(action)
}
