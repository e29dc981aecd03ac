/*
 * Carries the payment-auth URL and context id required by the public arguments interface, plus a
 * list of target package names. toBundle stores the object in a Bundle under BUNDLE_KEY, and
 * fromBundle sets the class loader and reads it back from the same key. The Parcel form writes two
 * strings and a string list, in the order the creator reads them. fromArguments adapts any
 * interface implementation and leaves the package list empty.
 */
package com.yandex.passport.internal.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportPaymentAuthArguments
import com.yandex.passport.internal.ui.util.PassportClassLoaders

class PaymentAuthArguments(
    override val paymentAuthUrl: String,
    override val paymentAuthContextId: String,
    val targetPackageNames: List<String>
) : Parcelable, PassportPaymentAuthArguments {

    fun toBundle(): Bundle {
        // Sized for the single entry put below.
        val bundle = Bundle(1)
        bundle.putParcelable(BUNDLE_KEY, this)
        return bundle
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentAuthUrl)
        dest.writeString(paymentAuthContextId)
        // Paired with createStringArrayList in the creator, which rebuilds the list in order.
        dest.writeStringList(targetPackageNames)
    }

    companion object {
        const val BUNDLE_KEY = "payment_auth_arguments"

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAuthArguments> = object : Parcelable.Creator<PaymentAuthArguments> {
            override fun createFromParcel(source: Parcel) = PaymentAuthArguments(
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PaymentAuthArguments>(size)
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentAuthArguments? {
            // The class loader must be set before getParcelable so the bundle can resolve this
            // class. The call returns null when the key is absent.
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            return bundle.getParcelable(BUNDLE_KEY)
        }

        @JvmStatic
        fun fromArguments(arguments: PassportPaymentAuthArguments): PaymentAuthArguments =
            PaymentAuthArguments(
                arguments.paymentAuthUrl,
                arguments.paymentAuthContextId,
                emptyList()
            )
    }
}
