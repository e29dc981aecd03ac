/*
 * Writes an optional MasterAccount into a parcel as a nested bundle and reads it back, so a
 * parcelable field can hold a nullable account.
 */
package com.yandex.passport.delivery

import android.os.Bundle
import android.os.Parcel
import com.yandex.passport.internal.MasterAccount
import kotlinx.android.parcel.Parceler

object LegacyMasterParceler : Parceler<MasterAccount?> {
    override fun create(parcel: Parcel): MasterAccount? {
        // The !! holds for parcels made by write, which always writes a bundle, even for a null
        // account.
        val bundle = parcel.readBundle(MasterAccount::class.java.classLoader)!!
        return MasterAccount.MasterAccountBundler.fromBundleOrNull(bundle)
    }

    override fun MasterAccount?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            parcel.writeBundle(MasterAccount.MasterAccountBundler.toBundle(this))
        } else {
            // A missing account is written as an empty bundle
            parcel.writeBundle(Bundle.EMPTY)
        }
    }
}
