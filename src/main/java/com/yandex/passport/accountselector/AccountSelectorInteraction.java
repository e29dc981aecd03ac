/*
 * Callbacks a selector host implements: show the accounts, show a selection with a preselected
 * account, show a login result, or close.
 */
package com.yandex.passport.accountselector;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.domik.result.DomikResult;

import java.util.List;

public interface AccountSelectorInteraction {
    void dismiss();

    void showAccountSelection(List<MasterAccount> list, MasterAccount masterAccount);

    void showAccounts(List<MasterAccount> list);

    void showStatus(DomikResult domikResult);
}
