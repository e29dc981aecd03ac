/*
 * Adapts an account kept in an older storage format to the MasterAccount interface. The
 * companion's from builds an instance from stored strings. The other members derive display names,
 * login, a type code, the social provider and a settings model from the name, the legacy type
 * string and the parsed extra-data row. writeToParcel and CREATOR carry the six constructor fields
 * through a Parcel in one fixed order.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.yandex.auth.LegacyAccountType
import java.util.HashMap

data class LegacyAccount(
    override val name: String,
    override val uid: Uid,
    override val masterToken: MasterToken,
    val legacyAccountType: String,
    val legacyExtraData: StashRow,
    override val stash: Stash
) : MasterAccount {
    override val primaryAlias get() = name

    /**
     * Built once at construction, unlike settings, which builds a new AccountModel on every read.
     */
    override val account: Account = Account(name, AuthConstants.PackageHolder.packageName)

    /**
     * Nullable extra-data flags default to false, and the token flag is true only when
     * masterToken.value is not null.
     */
    override val settings: AccountModel
        get() = AccountModel(
            uid, primaryDisplayName, secondaryDisplayName,
            legacyExtraData.avatarUrl, isAvatarEmpty, null,
            legacyExtraData.isYandexoid ?: false,
            legacyExtraData.isBetaTester ?: false,
            masterToken.value != null, stash, account,
            accountType, null, false, null, null, null
        )

    override val accountKind get() = AccountRow(
        name,
        masterToken.getValueOrPlaceholder(),
        null, null, null, null,
        legacyAccountType,
        uid.environment.integer.toString(),
        legacyExtraData.serialize()
    )

    /**
     * "login" and unknown strings take the same checks in order: a production uid wins first, then
     * an '@' in the name, otherwise the same value as "team". For example, a non-production
     * "login" account named "a@b" gets 5.
     */
    override val accountType: Int
        get() = when (legacyAccountType) {
            "social" -> 6
            "external_mail" -> 12
            "team" -> 1
            "login" -> if (uid.isProduction()) {
                7
            } else if (name.contains("@")) {
                5
            } else {
                1
            }
            "phone" -> 10
            else -> if (uid.isProduction()) {
                7
            } else if (name.contains("@")) {
                5
            } else {
                1
            }
        }

    /**
     * True only for the external-mail type, so "login", "team" and unrecognised strings are not
     * mailish.
     */
    override val isMailish: Boolean get() =
            legacyAccountType == "external_mail"

    /**
     * Only name, uid, token and stash go into the records; legacyAccountType and the extra-data
     * row are dropped.
     */
    fun withUserInfo(userInfo: UserInfo2): AccountRecords =
        AccountRecords(account.name, uid, masterToken, userInfo, stash)

    override val avatarUrl get() = legacyExtraData.avatarUrl

    /**
     * A missing display name falls back to name, and phone accounts use name even when a display
     * name is stored.
     */
    override val primaryDisplayName: String get() {
        val displayName = legacyExtraData.displayName ?: return name
        return if (legacyAccountType == "phone") name
        else displayName
    }

    /**
     * Non-null only when the primary name differs from name, which needs a stored display name on
     * a non-phone account.
     */
    override val secondaryDisplayName: String get() {
        return if (name == primaryDisplayName) MasterAccount.EMPTY else name
    }

    override val socialProviderCode: String? get() {
        return if ("social" == legacyAccountType && name.contains("@")) {
            val index = name.lastIndexOf('@')
            socialProviders[name.substring(index)]
        } else {
            null
        }
    }

    override val isAvatarEmpty: Boolean get() {
        return legacyExtraData.isAvatarEmpty ?: false
    }

    /**
     * Social and external-mail accounts report an empty login instead of their name.
     */
    override val login get() =
            when (legacyAccountType) {
                "social", "external_mail" -> ""
                else -> name
            }

    override val isLite get() = accountType == 5

    override val isPhonish get() = accountType == 10

    override val phoneNumber get() = MasterAccount.EMPTY

    override val firstName get() = MasterAccount.EMPTY

    override val lastName get() = MasterAccount.EMPTY

    override val nativeDefaultEmail get() = MasterAccount.EMPTY

    override fun hasPlus() = false

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, because the Parcel is read
     * back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        uid.writeToParcel(parcel, 0)
        masterToken.writeToParcel(parcel, 0)
        parcel.writeString(legacyAccountType)
        legacyExtraData.writeToParcel(parcel, 0)
        stash.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyAccount> = object : Parcelable.Creator<LegacyAccount> {
            // The two `!!` reads hold for Parcels written by writeToParcel, since name and
            // legacyAccountType are non-null.
            override fun createFromParcel(`in`: Parcel): LegacyAccount {
                return LegacyAccount(
                    `in`.readString()!!,
                    Uid.CREATOR.createFromParcel(`in`),
                    MasterToken.CREATOR.createFromParcel(`in`),
                    `in`.readString()!!,
                    StashRow.CREATOR.createFromParcel(`in`),
                    Stash.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(length: Int) = arrayOfNulls<LegacyAccount>(length)
        }

        // Social account names end with a provider domain; maps that suffix to the provider code.
        private val socialProviders = HashMap<String, String>().apply {
            put("@vk.com", "vk")
            put("@fb.com", "fb")
            put("@tw.com", "tw")
            put("@mr.com", "mr")
            put("@gg.com", "gg")
            put("@ok.com", "ok")
        }

        fun from(
            name: String,
            masterTokenWrapper: String?,
            legacyExtraDataBody: String,
            accountType: String?,
            legacyAffinity: String?
        ): LegacyAccount? {
            // Returns null rather than throwing when the extra data fails to parse or has no uid,
            // and logs which check failed.
            val legacyExtraData = StashRow.parse(legacyExtraDataBody)
            if (legacyExtraData == null) {
                Logger.log("from: invalid legacy extra data")
                return null
            }
            val uid = legacyExtraData.uid
            if (uid == null) {
                Logger.log("from: unknown uid")
                return null
            }

            val legacyAccountType = LegacyAccountType.from(accountType)
            // The uid's environment depends on the parsed type, the stored affinity and the name
            // together.
            val environment = Environment.from(legacyAccountType, legacyAffinity, name)

            // The parsed type is turned back into its string form, and the stash starts with only
            // the two pin codes from the extra data.
            return LegacyAccount(
                name,
                Uid.create(environment, uid),
                MasterToken.fromString(masterTokenWrapper),
                LegacyAccountType.toString(legacyAccountType),
                legacyExtraData,
                Stash.fromRow(legacyExtraData)
            )
        }
    }
}
