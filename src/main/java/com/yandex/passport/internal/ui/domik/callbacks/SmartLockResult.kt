/*
 * Carries a login, a password and a dialog flag between components as a Parcelable, stored in a
 * Bundle under BUNDLE_KEY. empty() gives a result with both strings null and the flag false.
 */
package com.yandex.passport.internal.ui.domik.callbacks

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.util.CommonUtils

class SmartLockResult(
    val login: String?,
    val password: String?,
    val isFromDialog: Boolean
) : Parcelable {

    fun toBundle(): Bundle {
        return CommonUtils.bundleWithParcelable(BUNDLE_KEY, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields must be read in this same order in createFromParcel; the boolean travels as an int, 1
     * or 0, and any non-zero value reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeInt(if (isFromDialog) 1 else 0)
    }

    companion object {

        const val BUNDLE_KEY = "smartlock_result"

        @JvmStatic
        fun empty(): SmartLockResult {
            return SmartLockResult(null, null, false)
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartLockResult? {
            return bundle.getParcelable(BUNDLE_KEY)
        }

        class ParcelCreator : Parcelable.Creator<SmartLockResult> {
            override fun createFromParcel(parcel: Parcel): SmartLockResult {
                return SmartLockResult(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SmartLockResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android finds the Parcelable creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmartLockResult> = ParcelCreator()
    }

}
