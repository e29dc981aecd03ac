/*
 * Starts payment authorization for an account and moves the flow on to the waiting state. If the
 * intent factory produces an intent, process reports that intent's package and posts an activity
 * route with request code 401. Otherwise it reports the browser route and starts payment with a
 * profile-helper URL built from the uid and the payment URL.
 */
package com.yandex.passport.auth.result

import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.internal.model.PaymentAuthArguments
import com.yandex.passport.internal.di.PaymentAuthIntentFactory
import com.yandex.passport.autologin.ui.ActivityRoute
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class PaymentAuthRequiredState(
    override val masterAccount: MasterAccount,
    val permissionsResult: ConsentInfo,
    val arguments: PaymentAuthArguments
) : BaseState() {

    override fun process(presenter: PaymentAuthViewModel): BaseState {
        val intent =
            PaymentAuthIntentFactory.createPaymentAuthIntent(
                presenter.application,
                arguments,
                masterAccount.uid
            )
        // A null intent means no app can handle the request, so the browser route is used instead.
        if (intent != null) {
            presenter.router.reportPaymentAuthApp(intent.`package`!!)
            presenter.activityRequests.postValue(ActivityRoute(IntentProvider<Any, Any>(intent), 401))
        } else {
            presenter.router.reportPaymentAuthBrowser()
            presenter.startPayment(
                presenter.resources.getFrontendUrl(masterAccount.uid, arguments.paymentAuthUrl)
                    .toString()
            )
        }
        // Both branches return the same next state with the unchanged account, consent info and
        // arguments, so the flow can continue once payment returns.
        return WaitingPaymentAuthState(masterAccount, permissionsResult, arguments)
    }
}
