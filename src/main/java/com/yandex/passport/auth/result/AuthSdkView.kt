/*
 * What the consent screen shows; PaymentAuthViewModel's actions each call one of these.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.ui.shared.Action

interface AuthSdkView {
    fun showAccountChooser(account: MasterAccount?)

    fun showLoading()

    fun showScopes(permissions: ConsentInfo, account: MasterAccount)

    fun showError(error: Action, account: MasterAccount)

    fun showState(result: ConsentResult)
}
