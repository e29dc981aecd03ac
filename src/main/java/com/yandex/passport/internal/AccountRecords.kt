/*
 * The modern stored account: name, uid, master token, the user info the server returned and the
 * stash, plus the extra data an upgraded legacy account still carries. Its profile fields come from
 * the user info; its kind is the user info's primary alias type (5 lite, 6 social, 7 pdd,
 * 10 phonish, 12 mailish). create rebuilds one from the strings of a stored row.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException

data class AccountRecords(
    override val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    val userInfo: UserInfo2,
    override val stash: Stash,
    val extraData: StashRow? = null
) : MasterAccount {

    override val primaryAlias get() = login

    override val nativeDefaultEmail get() = userInfo.nativeDefaultEmail ?: MasterAccount.EMPTY

    override val primaryDisplayName get() = userInfo.displayName

    /** The login, when it differs from the display name. */
    override val secondaryDisplayName
        get() = if (login == primaryDisplayName) MasterAccount.EMPTY else login

    override val login get() = userInfo.normalizedDisplayLogin ?: MasterAccount.EMPTY

    override val firstName get() = userInfo.firstName ?: MasterAccount.EMPTY

    override val lastName get() = userInfo.lastName ?: MasterAccount.EMPTY

    override val phoneNumber get() = MasterAccount.EMPTY

    override val avatarUrl: String? get() = userInfo.avatarUrl

    override val isAvatarEmpty get() = userInfo.isAvatarEmpty

    override val isLite get() = accountType == 5

    override val isPhonish get() = accountType == 10

    override val isMailish get() = accountType == 12

    override fun hasPlus() = userInfo.hasPlus

    override val account get() = Account(name, AuthConstants.PackageHolder.packageName)

    override val accountType get() = userInfo.primaryAliasType

    override val socialProviderCode get() = userInfo.socialProviderCode

    override val settings: AccountModel
        get() = AccountModel(
            uid, primaryDisplayName, secondaryDisplayName.ifEmpty { null },
            avatarUrl, isAvatarEmpty, userInfo.nativeDefaultEmail,
            userInfo.hasYandexoidLogin, userInfo.isBetaTester,
            masterToken.value != null, stash, account,
            accountType, socialProviderCode, hasPlus(), userInfo.firstName, userInfo.lastName, null
        )

    /**
     * The stored row: the token (or its placeholder), the serialized uid, the user info with its
     * "<time>:<eTag>" meta, the stash and the legacy extra data.
     */
    override val accountKind
        get() = AccountRow(
            name,
            masterToken.getValueOrPlaceholder(),
            uid.serialize(),
            userInfo.toJson(),
            userInfo.cacheKey,
            stash.toJson(),
            null,
            null,
            extraData?.serialize()
        )

    fun withUserInfo(userInfo: UserInfo2) = copy(userInfo = userInfo)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        uid.writeToParcel(parcel, flags)
        masterToken.writeToParcel(parcel, flags)
        userInfo.writeToParcel(parcel, flags)
        stash.writeToParcel(parcel, flags)
        parcel.writeString(extraData?.serialize())
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountRecords> {
            override fun createFromParcel(source: Parcel) = AccountRecords(
                source.readString()!!,
                Uid.CREATOR.createFromParcel(source),
                MasterToken.CREATOR.createFromParcel(source),
                UserInfo2.CREATOR.createFromParcel(source),
                Stash.CREATOR.createFromParcel(source),
                source.readString()?.let { StashRow.parse(it) }
            )

            override fun newArray(size: Int) = arrayOfNulls<AccountRecords>(size)
        }

        /**
         * A freshly logged-in account: its uid is the user info's uid in the login's environment,
         * and its name is the login, or the uid for accounts that have none.
         */
        @JvmStatic
        fun create(
            environment: Environment,
            masterToken: MasterToken,
            userInfo: UserInfo2,
            stash: Stash,
            extraData: String?
        ): AccountRecords {
            val uid = Uid.create(environment, userInfo.uidValue)
            return AccountRecords(
                userInfo.normalizedDisplayLogin ?: uid.value.toString(),
                uid,
                masterToken,
                userInfo,
                stash,
                extraData?.let { StashRow.parse(it) }
            )
        }

        /**
         * As create, with the mailish social code (when given) as the stash.
         */
        @JvmStatic
        fun createFromStashValue(
            environment: Environment,
            masterToken: MasterToken,
            userInfo: UserInfo2,
            mailishSocialCode: String?
        ): AccountRecords {
            val stash = if (mailishSocialCode == null) Stash.empty()
                else Stash.empty().withValueAndTimestamp(StashKeys.MAILISH_SOCIAL_CODE, mailishSocialCode)
            return create(environment, masterToken, userInfo, stash, null)
        }

        /**
         * Null, with the reason logged, when the uid string does not parse or the user info or
         * stash JSON is malformed. A missing stash is an empty one.
         */
        @JvmStatic
        fun create(
            accountName: String,
            masterTokenValue: String?,
            uidString: String,
            userInfoJson: String,
            userInfoTime: String?,
            stashJson: String?,
            authStorageContents: String?
        ): AccountRecords? {
            val uid = Uid.parse(uidString)
            if (uid == null) {
                Logger.log("create: invalid uid '$uidString'")
                return null
            }
            return try {
                AccountRecords(
                    accountName,
                    uid,
                    MasterToken.fromString(masterTokenValue),
                    UserInfo2.fromJsonWithTag(userInfoJson, userInfoTime),
                    if (stashJson == null) Stash.empty() else Stash.fromJson(stashJson),
                    authStorageContents?.let { StashRow.parse(it) }
                )
            } catch (e: JSONException) {
                Logger.log("create: invalid json of account '$accountName'", e)
                null
            }
        }
    }
}
