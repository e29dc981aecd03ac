/*
 * Forwards each MasterAccount value it observes to the SelectionFragment's onAccountSelected.
 */
package com.yandex.passport.internal.ui.domik.observers

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.ui.theme.ValueObserver

class SelectedAccountObserver<T>(private val selectionHandler: SelectionFragment) : ValueObserver<MasterAccount> {
    override fun onChanged(it: MasterAccount) = selectionHandler.onAccountSelected(it)
}
