/*
 * Describes a stored account as a Parcelable interface of profile fields, token, uid and account
 * metadata. MasterAccountBundler passes one account or a list of accounts through a Bundle. A
 * single account goes under one key and a list under another, as an ArrayList of parcelables. The
 * readers pass what the Bundle returns through Preconditions2.checkNotNull.
 */
package com.yandex.passport.internal

import android.accounts.Account
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.model.AccountKind
import com.yandex.passport.internal.ui.util.Preconditions2

interface MasterAccount : Parcelable {

    val name: String
    val primaryAlias: String
    val nativeDefaultEmail: String
    val primaryDisplayName: String
    val secondaryDisplayName: String
    val login: String
    val firstName: String
    val lastName: String
    val phoneNumber: String
    val avatarUrl: String?
    val isAvatarEmpty: Boolean
    val uid: Uid
    val masterToken: MasterToken
    val isLite: Boolean
    val isPhonish: Boolean
    val isMailish: Boolean
    fun hasPlus(): Boolean
    val account: Account
    val stash: Stash
    val accountType: Int
    val settings: AccountModel?
    val accountKind: AccountKind
    val socialProviderCode: String?

    val isSocial: Boolean
        get() = accountType == 6

    /**
     * Both flags come from the raw accountType alone: value 6 gives isSocial, as in AccountModel,
     * and value 10 gives isPhonishAccount, separately from the isPhonish property.
     */
    val isPhonishAccount: Boolean
        get() = accountType == 10

    object MasterAccountBundler {

        const val KEY_MASTER_ACCOUNT = "master-account"
        const val KEY_MASTER_ACCOUNT_LIST = "master-accounts"

        @JvmStatic
        fun toBundle(masterAccount: MasterAccount): Bundle = Bundle().apply {
            putParcelable(
                KEY_MASTER_ACCOUNT,
                masterAccount
            )
        }

        @JvmStatic
        fun fromBundleList(bundle: Bundle): List<MasterAccount> =
                Preconditions2.checkNotNull(bundle.getParcelableArrayList<MasterAccount>(
                    KEY_MASTER_ACCOUNT_LIST
                ))

        /**
         * This checks only that the key exists. If the key is present but holds null, fromBundle
         * still runs its not-null check instead of returning null.
         */
        @JvmStatic
        fun fromBundleOrNull(bundle: Bundle): MasterAccount? =
                if (bundle.containsKey(KEY_MASTER_ACCOUNT)) fromBundle(bundle) else null

        @JvmStatic
        fun fromBundle(bundle: Bundle): MasterAccount =
                Preconditions2.checkNotNull(
                    Preconditions2.checkNotNull(bundle.getParcelable<MasterAccount>(KEY_MASTER_ACCOUNT))
                )

        @JvmStatic
        fun toBundle(masterAccounts: List<MasterAccount>): Bundle {
            return Bundle().apply {
                // The list is copied into a new ArrayList because putParcelableArrayList takes
                // that type, so the caller's list itself is not stored.
                putParcelableArrayList(KEY_MASTER_ACCOUNT_LIST, ArrayList(masterAccounts))
            }
        }

    }

    companion object MasterAccountConstants {

        const val EMPTY = ""
    }

}
