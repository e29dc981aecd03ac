/*
 * Holds the account, the granted consent info and the payment arguments while the payment screen
 * is open. It can be written to a Parcel, so the view model can save it and restore it after
 * recreation. When the payment result arrives, the view model reads the account and consent info
 * back from it.
 */
package com.yandex.passport.auth.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.ConsentInfo
import com.yandex.passport.internal.model.PaymentAuthArguments

data class WaitingPaymentAuthState(
    override val masterAccount: MasterAccount,
    val permissionsResult: ConsentInfo,
    val arguments: PaymentAuthArguments,
) : BaseState(), Parcelable {

    // Waits for the payment screen result; no automatic transition
    override fun process(presenter: PaymentAuthViewModel): Nothing? {
        return null;
    }

    /**
     * The fields are written in the order createFromParcel reads them: account, then consent info,
     * then arguments.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(masterAccount, flags);
        permissionsResult.writeToParcel(parcel, 0);
        arguments.writeToParcel(parcel, 0);
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WaitingPaymentAuthState> {
        /**
         * Reads the account with this class's loader; a missing account throws on the !! check.
         */
        override fun createFromParcel(parcel: Parcel): WaitingPaymentAuthState =
            WaitingPaymentAuthState(
                parcel.readParcelable<MasterAccount>(WaitingPaymentAuthState::class.java.classLoader)!!,
                ConsentInfo.CREATOR.createFromParcel(parcel),
                PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<WaitingPaymentAuthState?> {
            return arrayOfNulls<WaitingPaymentAuthState>(size);
        }
    }
}
