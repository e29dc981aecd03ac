/*
 * Hands each observed MasterAccount to the Domik router of the given fragment, always with the
 * same flags: false, true, true.
 */
package com.yandex.passport.accountselector

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.ui.theme.ValueObserver

class ErrorObserver<T>(
    viewModel: AccountSelectorFragment
) : ValueObserver<MasterAccount> {

    val viewModel = viewModel

    override fun onChanged(
        masterAccount: MasterAccount
    ) {
        viewModel.getDomikComponent().getDomikRouter().handleAccount(
            masterAccount, false, true, true
        )
    }
}
