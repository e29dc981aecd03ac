/*
 * Writes a required MasterAccount into a parcel as a nested bundle and reads it back with
 * MasterAccount's class loader.
 */
package com.yandex.passport.delivery

import android.os.Parcel
import com.yandex.passport.internal.MasterAccount
import kotlinx.android.parcel.Parceler

object MasterParceler : Parceler<MasterAccount> {
    override fun create(parcel: Parcel): MasterAccount {
        val bundle = parcel.readBundle(MasterAccount::class.java.classLoader)!!
        // Uses fromBundle rather than fromBundleOrNull, because write never receives a null
        // account.
        return MasterAccount.MasterAccountBundler.fromBundle(bundle)
    }

    override fun MasterAccount.write(parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.MasterAccountBundler.toBundle(this))
    }
}
