/*
 * Waits for the account picker's answer, which PaymentAuthViewModel.onActivityResult handles. The
 * account is the one shown before; autoLogin is set when the picker opened on its own, so that
 * leaving it has no account to go back to.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.Uid
import kotlinx.android.parcel.Parcelize

@Parcelize
internal class ScopeResult @JvmOverloads constructor(val account: Uid?, val autoLogin: Boolean = false) : BaseState() {

    override fun process(presenter: PaymentAuthViewModel): BaseState? = null
}
