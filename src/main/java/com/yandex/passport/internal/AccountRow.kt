/*
 * Holds one stored account record as plain nullable strings and turns it into an Android Account
 * or a MasterAccount model. The Parcelable methods copy the nine fields to and from a Parcel in
 * one fixed order, so writeToParcel and CREATOR must change together. When toAccountModel has full
 * modern data, it builds the model through AccountRecords. Otherwise it falls back to
 * LegacyAccount when the legacy extra data is present. toString keeps the master token out of logs
 * by passing it through TokenMasker.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.model.AccountKind
import com.yandex.passport.internal.ui.util.TokenMasker

data class AccountRow(
    val name: String,
    val masterTokenValue: String?,
    val uidString: String?,

    val userInfoBody: String?,
    val userInfoMeta: String?,

    val stashBody: String?,

    val legacyAccountType: String?,
    val legacyAffinity: String?,
    val legacyExtraDataBody: String?,
) : Parcelable, AccountKind {

    /**
     * The Account always uses the package name from AuthConstants.PackageHolder as its type,
     * whatever legacyAccountType holds.
     */
    fun toAccount(): Account =
        Account(name, AuthConstants.PackageHolder.packageName)

    /**
     * The modern form needs both uidString and userInfoBody. For example, a row with a uid but no
     * user info, and with legacyExtraDataBody set, is built as a LegacyAccount instead.
     * legacyExtraDataBody goes to both builders.
     */
    fun toAccountModel(): MasterAccount? {
        if (uidString != null && userInfoBody != null) {
            return AccountRecords.create(
                accountName = name,
                masterTokenValue = masterTokenValue,
                uidString = uidString,
                userInfoJson = userInfoBody,
                userInfoTime = userInfoMeta,
                stashJson = stashBody,
                authStorageContents = legacyExtraDataBody
            )
        }
        if (legacyExtraDataBody != null) {
            return LegacyAccount.from(
                name = name,
                masterTokenWrapper = masterTokenValue,
                legacyExtraDataBody = legacyExtraDataBody,
                accountType = legacyAccountType,
                legacyAffinity = legacyAffinity
            )
        }
        // The row has neither complete modern data nor legacy extra data, so it yields no account
        // model.
        return null
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("AccountRow(")
        sb.append("name='")
        sb.append(name)
        sb.append("', ")
        sb.append("masterTokenValue=")
        // The master token is the only field that goes through TokenMasker before it is appended.
        // Every other field is printed as stored.
        sb.append(TokenMasker.mask(masterTokenValue))
        sb.append(", ")
        sb.append("uidString=")
        sb.append(uidString)
        sb.append(", ")
        sb.append("userInfoBody=")
        sb.append(userInfoBody)
        sb.append(", ")
        sb.append("userInfoMeta=")
        sb.append(userInfoMeta)
        sb.append(", ")
        sb.append("stashBody=")
        sb.append(stashBody)
        sb.append(", ")
        sb.append("legacyAccountType=")
        sb.append(legacyAccountType)
        sb.append(", ")
        sb.append("legacyAffinity=")
        sb.append(legacyAffinity)
        sb.append(", ")
        sb.append("legacyExtraDataBody=")
        sb.append(legacyExtraDataBody)
        sb.append(")")
        return sb.toString()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel exactly, because Parcel
     * fields are positional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        writeString(masterTokenValue)
        writeString(uidString)
        writeString(userInfoBody)
        writeString(userInfoMeta)
        writeString(stashBody)
        writeString(legacyAccountType)
        writeString(legacyAffinity)
        writeString(legacyExtraDataBody)
    }

    @Suppress("unused")
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountRow> {
            override fun newArray(size: Int) = arrayOfNulls<AccountRow>(size)

            // The nine reads follow the write order. The `!!` on name throws if a parcel carries a
            // null name.
            override fun createFromParcel(source: Parcel) =
                AccountRow(source.readString()!!, source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
        }
    }
}
