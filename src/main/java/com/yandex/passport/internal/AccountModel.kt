package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAccount
import java.util.Date

/**
 * An account as the app sees it ([PassportAccount]), built from a stored account and carried to
 * the app's process. Its kind follows from the account type, the server's primary alias type:
 * 5 lite, 6 social, 7 pdd, 10 phonish, 12 mailish.
 */
data class AccountModel(
    private val uid: Uid,
    private val primaryDisplayName: String,
    private val secondaryDisplayName: String?,
    private val avatarUrl: String?,
    private val isAvatarEmpty: Boolean,
    private val nativeDefaultEmail: String?,
    private val isYandexoid: Boolean,
    private val isBetaTester: Boolean,
    private val isAuthorized: Boolean,
    private val stash: Stash,
    private val androidAccount: Account,
    private val accountType: Int,
    private val socialProviderCode: String?,
    private val hasPlus: Boolean,
    private val firstName: String?,
    private val lastName: String?,
    private val birthday: Date?
) : PassportAccount, Parcelable {

    override fun getUid() = uid

    override fun getPrimaryDisplayName() = primaryDisplayName

    override fun getSecondaryDisplayName() = secondaryDisplayName

    override fun getAvatarUrl() = avatarUrl

    override fun isAvatarEmpty() = isAvatarEmpty

    override fun getNativeDefaultEmail() = nativeDefaultEmail

    override fun isYandexoid() = isYandexoid

    override fun isBetaTester() = isBetaTester

    override fun isAuthorized() = isAuthorized

    override fun getStash() = stash

    override fun getAndroidAccount() = androidAccount

    override fun getSocialProviderCode() = socialProviderCode

    override fun hasPlus() = hasPlus

    override fun getFirstName() = firstName

    override fun getLastName() = lastName

    override fun getBirthday() = birthday

    override fun isLite() = accountType == 5

    override fun isSocial() = accountType == 6

    override fun isPdd() = accountType == 7

    override fun isPhonish() = accountType == 10

    override fun isMailish() = accountType == 12

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid.writeToParcel(parcel, flags)
        parcel.writeString(primaryDisplayName)
        parcel.writeString(secondaryDisplayName)
        parcel.writeString(avatarUrl)
        parcel.writeBooleanArray(booleanArrayOf(isAvatarEmpty, isYandexoid, isBetaTester, isAuthorized, hasPlus))
        parcel.writeString(nativeDefaultEmail)
        stash.writeToParcel(parcel, flags)
        androidAccount.writeToParcel(parcel, flags)
        parcel.writeInt(accountType)
        parcel.writeString(socialProviderCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeLong(birthday?.time ?: NO_BIRTHDAY)
    }

    companion object {
        private const val NO_BIRTHDAY = Long.MIN_VALUE

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountModel> {
            override fun createFromParcel(source: Parcel): AccountModel {
                val uid = Uid.CREATOR.createFromParcel(source)
                val primaryDisplayName = source.readString()!!
                val secondaryDisplayName = source.readString()
                val avatarUrl = source.readString()
                val flags = source.createBooleanArray()!!
                val nativeDefaultEmail = source.readString()
                val stash = Stash.CREATOR.createFromParcel(source)
                val account = Account.CREATOR.createFromParcel(source)
                val accountType = source.readInt()
                val socialProviderCode = source.readString()
                val firstName = source.readString()
                val lastName = source.readString()
                val birthday = source.readLong().takeIf { it != NO_BIRTHDAY }?.let { Date(it) }
                return AccountModel(
                    uid, primaryDisplayName, secondaryDisplayName, avatarUrl, flags[0],
                    nativeDefaultEmail, flags[1], flags[2], flags[3], stash, account, accountType,
                    socialProviderCode, flags[4], firstName, lastName, birthday
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AccountModel>(size)
        }
    }
}
