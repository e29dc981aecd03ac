/*
 * The consent the account got for the app's request. When the user has to confirm it (the backend
 * asks so, or the request forces it), the scopes are shown and the flow waits for onContinue;
 * otherwise it goes on to the commit (SdkResult).
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.ConsentInfo
import kotlinx.android.parcel.Parcelize

@Parcelize
internal class AccountChoice(val account: ConsentInfo, val uid: MasterAccount) : BaseState() {

    override val masterAccount: MasterAccount
        get() = uid

    override fun process(presenter: PaymentAuthViewModel): BaseState? {
        if (account.isRequireUserConfirm || presenter.authContext.forceConfirm) {
            presenter.onPermissionsGranted(account, uid)
            return null
        }
        return SdkResult(account, uid)
    }
}
