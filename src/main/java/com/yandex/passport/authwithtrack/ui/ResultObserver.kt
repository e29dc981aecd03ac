/*
 * Ends the SendAuthToTrackActivity with the account carried by an observed value, so the screen
 * closes as soon as that account arrives.
 */
package com.yandex.passport.authwithtrack.ui

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.ui.theme.ValueObserver
import com.yandex.passport.internal.ui.authwithtrack.SendAuthToTrackActivity

internal class ResultObserver<T>(private val activity: SendAuthToTrackActivity) :
    ValueObserver<MasterAccount> {
    override fun onChanged(masterAccount: MasterAccount) {
        activity.finishWithAccount(masterAccount)
    }
}
