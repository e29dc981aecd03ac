package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFilter

/**
 * Picks accounts by environment and kind; see [PassportFilter]. With onlyPhonish, only phonish
 * accounts pass. Otherwise phonish and mailish accounts pass only when included, and social and
 * lite ones unless excluded.
 */
data class AccountFilter(
    private val primaryEnvironment: Environment,
    private val secondaryTeamEnvironment: Environment?,
    private val onlyPhonish: Boolean,
    private val includePhonish: Boolean,
    private val includeMailish: Boolean,
    private val excludeSocial: Boolean,
    private val excludeLite: Boolean,
    private val includeSberbank: Boolean
) : PassportFilter, Parcelable {

    override fun getPrimaryEnvironment() = primaryEnvironment

    override fun getSecondaryTeamEnvironment() = secondaryTeamEnvironment

    override fun getOnlyPhonish() = onlyPhonish

    override fun getIncludePhonish() = includePhonish

    override fun getIncludeMailish() = includeMailish

    override fun getExcludeSocial() = excludeSocial

    override fun getExcludeLite() = excludeLite

    override fun getIncludeSberbank() = includeSberbank

    fun filter(accounts: List<MasterAccount>): List<MasterAccount> = accounts.filter { passes(it) }

    private fun passes(account: MasterAccount): Boolean {
        val environment = account.uid.environment
        if (environment != primaryEnvironment && environment != secondaryTeamEnvironment) {
            return false
        }
        if (onlyPhonish) {
            return account.isPhonish
        }
        return when {
            account.isPhonish -> includePhonish
            account.isMailish -> includeMailish
            account.isSocial -> !excludeSocial
            account.isLite -> !excludeLite
            else -> true
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(primaryEnvironment, flags)
        parcel.writeParcelable(secondaryTeamEnvironment, flags)
        parcel.writeBooleanArray(
            booleanArrayOf(onlyPhonish, includePhonish, includeMailish, excludeSocial, excludeLite, includeSberbank)
        )
    }

    /** The primary environment must be set; nothing else is required. */
    class AccountFilterBuilder : PassportFilter.Builder {
        private var primaryEnvironment: Environment? = null
        private var secondaryTeamEnvironment: Environment? = null
        private var onlyPhonish = false
        private var includePhonish = false
        private var includeMailish = false
        private var excludeSocial = false
        private var excludeLite = false
        private var includeSberbank = false

        constructor()

        /** Starts from a copy of the filter's settings (AuthByTrackActivity changes its environment). */
        constructor(source: AccountFilter) {
            primaryEnvironment = source.primaryEnvironment
            secondaryTeamEnvironment = source.secondaryTeamEnvironment
            onlyPhonish = source.onlyPhonish
            includePhonish = source.includePhonish
            includeMailish = source.includeMailish
            excludeSocial = source.excludeSocial
            excludeLite = source.excludeLite
            includeSberbank = source.includeSberbank
        }

        override fun setPrimaryEnvironment(primaryEnvironment: PassportEnvironment) = apply {
            this.primaryEnvironment = Environment.from(primaryEnvironment)
        }

        override fun setSecondaryTeamEnvironment(secondaryTeamEnvironment: PassportEnvironment?) = apply {
            this.secondaryTeamEnvironment = secondaryTeamEnvironment?.let { Environment.from(it) }
        }

        override fun onlyPhonish() = apply { onlyPhonish = true }

        override fun includePhonish() = apply { includePhonish = true }

        override fun includeMailish() = apply { includeMailish = true }

        override fun excludeSocial() = apply { excludeSocial = true }

        override fun excludeLite() = apply { excludeLite = true }

        override fun includeSberbank() = apply { includeSberbank = true }

        /** Drops the Sberbank accounts again (LoginPropertiesHelper, for a package not allowed them). */
        fun excludeSberbank() = apply { includeSberbank = false }

        /** Lists social accounts, as the screens offer social sign-in (AccountsListViewModel). */
        fun applySocialAuthorization() = apply { excludeSocial = false }

        override fun build(): AccountFilter {
            val primary = checkNotNull(primaryEnvironment) { "You must set primary environment" }
            return AccountFilter(
                primary, secondaryTeamEnvironment, onlyPhonish, includePhonish, includeMailish,
                excludeSocial, excludeLite, includeSberbank
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountFilter> {
            override fun createFromParcel(source: Parcel): AccountFilter {
                val loader = Environment::class.java.classLoader
                val primary = source.readParcelable<Environment>(loader)!!
                val secondary = source.readParcelable<Environment>(loader)
                val flags = source.createBooleanArray()!!
                return AccountFilter(primary, secondary, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5])
            }

            override fun newArray(size: Int) = arrayOfNulls<AccountFilter>(size)
        }

        @JvmStatic
        fun from(filter: PassportFilter): AccountFilter = filter as? AccountFilter ?: AccountFilter(
            Environment.from(filter.primaryEnvironment),
            filter.secondaryTeamEnvironment?.let { Environment.from(it) },
            filter.onlyPhonish,
            filter.includePhonish,
            filter.includeMailish,
            filter.excludeSocial,
            filter.excludeLite,
            filter.includeSberbank
        )
    }
}
