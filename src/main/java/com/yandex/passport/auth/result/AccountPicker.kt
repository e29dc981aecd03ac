/*
 * The first step of the consent flow: the stored account with the uid goes on to its consent
 * request (UidResult). With no uid, or none stored under it, the account picker opens and the flow
 * waits for it in a ScopeResult.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.Uid
import kotlinx.android.parcel.Parcelize

@Parcelize
internal class AccountPicker(private val uid: Uid?) : BaseState() {

    override fun process(presenter: PaymentAuthViewModel): BaseState {
        val account = uid?.let { presenter.accountRepository.retrieveAccounts().findByUid(it) }
        if (account == null) {
            presenter.showAccountPicker(false)
            return ScopeResult(uid, true)
        }
        return UidResult(account)
    }
}
