/*
 * Pairs another DomikResult with a phone number, forwarding every DomikResult property to the
 * wrapped result so callers see the same account data with the number attached. The pair is
 * Parcelable: writeToParcel stores the wrapped result and then the number, and CREATOR reads them
 * back in that same order.
 */
package com.yandex.passport.domik.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.DomikEnvironment
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.PaymentAuthArguments

class PhoneNumberDomikResult(
    val domikResult: DomikResult,
    val phoneNumber: String
) : DomikResult {

    /**
     * Each override reads through to domikResult on every access, so nothing is copied into this
     * wrapper.
     */
    override val loginAction: PassportLoginAction get() = domikResult.loginAction

    override val masterAccount: MasterAccount get() = domikResult.masterAccount

    override val paymentAuthArguments: PaymentAuthArguments? get() = domikResult.paymentAuthArguments

    override val accountInfo: DomikEnvironment? get() = domikResult.accountInfo

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapped result must come before the phone number, because createFromParcel reads in
        // this order.
        parcel.writeParcelable(domikResult, flags)
        parcel.writeString(phoneNumber)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberDomikResult> =
            object : Parcelable.Creator<PhoneNumberDomikResult> {
                // Both reads use !!, so a parcel without a result or number throws
                // NullPointerException instead of building a wrapper with missing fields.
                override fun createFromParcel(parcel: Parcel): PhoneNumberDomikResult =
                    PhoneNumberDomikResult(
                        parcel.readParcelable<DomikResult>(PhoneNumberDomikResult::class.java.classLoader)!!,
                        parcel.readString()!!
                    )


                override fun newArray(size: Int): Array<PhoneNumberDomikResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
