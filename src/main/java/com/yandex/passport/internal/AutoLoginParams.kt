package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAutoLoginMode
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportTheme

/** The internal form of [PassportAutoLoginProperties], carried to the library's process. */
data class AutoLoginParams(
    private val filter: AccountFilter,
    private val theme: PassportTheme,
    private val mode: PassportAutoLoginMode
) : PassportAutoLoginProperties, Parcelable {

    override fun getFilter() = filter

    override fun getTheme() = theme

    override fun getMode() = mode

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filter.writeToParcel(parcel, flags)
        parcel.writeString(theme.name)
        parcel.writeString(mode.name)
    }

    /** The filter must be set; the theme defaults to LIGHT and the mode to exactly one account. */
    class Builder : PassportAutoLoginProperties.Builder {
        private var filter: AccountFilter? = null
        private var theme = PassportTheme.LIGHT
        private var mode = PassportAutoLoginMode.EXACTLY_ONE_ACCOUNT

        override fun setFilter(filter: PassportFilter) = apply { this.filter = AccountFilter.from(filter) }

        override fun setTheme(theme: PassportTheme) = apply { this.theme = theme }

        override fun setMode(mode: PassportAutoLoginMode) = apply { this.mode = mode }

        override fun build() = AutoLoginParams(checkNotNull(filter) { "You must set filter" }, theme, mode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoLoginParams> {
            override fun createFromParcel(source: Parcel) = AutoLoginParams(
                AccountFilter.CREATOR.createFromParcel(source),
                PassportTheme.valueOf(source.readString()!!),
                PassportAutoLoginMode.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<AutoLoginParams>(size)
        }

        @JvmStatic
        fun from(properties: PassportAutoLoginProperties) = properties as? AutoLoginParams
            ?: AutoLoginParams(AccountFilter.from(properties.filter), properties.theme, properties.mode)
    }
}
