/*
 * The last step: the token the app was granted goes to the screen, and the flow ends.
 */
package com.yandex.passport.auth.result

import kotlinx.android.parcel.Parcelize

@Parcelize
internal class ConsentResultState(private val result: ConsentResult) : BaseState() {

    override fun process(presenter: PaymentAuthViewModel): BaseState? {
        presenter.onTokenReceived(result)
        return null
    }
}
