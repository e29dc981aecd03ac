/*
 * Forwards each DomikResult it observes to the router of the fragment's Domik component; it keeps
 * no state of its own.
 */
package com.yandex.passport.accountselector

import com.yandex.passport.domik.result.DomikResult
import com.yandex.passport.internal.ui.theme.ValueObserver

class LoadingObserver<T>(
    viewModel: AccountSelectorFragment
) : ValueObserver<DomikResult> {

    val viewModel = viewModel

    override fun onChanged(result: DomikResult) {
        viewModel.getDomikComponent().getDomikRouter().handleResult(result)
    }
}
