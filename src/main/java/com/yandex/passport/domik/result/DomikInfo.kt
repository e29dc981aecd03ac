/*
 * The plain login result: the account, its client token when one was issued, the action that
 * logged it in, and the payment arguments when the login was for a payment.
 */
package com.yandex.passport.domik.result

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.DomikEnvironment
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.PaymentAuthArguments
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DomikInfo(
    override val masterAccount: MasterAccount,
    override val accountInfo: DomikEnvironment?,
    override val loginAction: PassportLoginAction,
    override val paymentAuthArguments: PaymentAuthArguments?
) : DomikResult
