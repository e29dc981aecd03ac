/*
 * Each request here runs as an async task that is handed this view model. Its canceller is
 * registered through addCanceller, so AuthViewModel.onCleared cancels any work still pending.
 */
package com.yandex.passport.authwithtrack.ui

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.Uid
import com.yandex.passport.account.refresh.AccountStorage
import com.yandex.passport.async.Task
import com.yandex.passport.internal.di.Router
import com.yandex.passport.autologin.ui.AuthViewModel
import com.yandex.passport.internal.ui.theme.MutableLiveData2
import com.yandex.passport.ui.shared.Action

class SendAuthToTrackViewModel(
    val deviceAuthorizationHelper: Router,
    val accountsRetriever: AccountStorage
) :
    AuthViewModel() {
    val errorMessages: QrErrorMessages = QrErrorMessages()
    val errorLiveData = MutableLiveData2<Action>()
    val loadingLiveData = MutableLiveData2<Boolean>()
    val resultLiveData = MutableLiveData2<MasterAccount>()
    /**
     * Authorizes uid against trackId off the main thread, and keeps the returned Cancellable for
     * cleanup.
     */
    fun authorizeWithTrack(uid: Uid, trackId: String) {
        addCanceller(Task.runAsync(AccountSaveTask(this, uid, trackId)))
    }

    fun fetchAccount(uid: Uid) {
        addCanceller(Task.runAsync(AccountLookupTask(this, uid)))
    }
}
