/*
 * Carries a filter, a theme, an optional uid, an application name and an optional client id, and
 * moves them between components through a Parcel or a Bundle. Callers either fill the Builder,
 * whose build checks the required fields, or convert any PassportSocialApplicationBindProperties
 * with fromProperties. toBundle stores the object under BUNDLE_KEY, and fromBundle reads it back
 * through CREATOR. writeToParcel and BindPropertiesCreator share one field order, so a change to
 * either one must be made in the other.
 */
package com.yandex.passport.internal

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportSocialApplicationBindProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.ui.util.PassportClassLoaders

data class SocialApplicationBindProperties(
    override val filter: AccountFilter,
    override val theme: PassportTheme,
    override val uid: Uid?,
    override val applicationName: String,
    override val clientId: String?
) : PassportSocialApplicationBindProperties, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out as filter, theme name, uid presence flag (1 or 0) with the uid when the flag
     * is 1, application name, then client id. createFromParcel reads them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        filter.writeToParcel(parcel, 0)
        parcel.writeString(theme.name)
        uid?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(applicationName)
        parcel.writeString(clientId)
    }

    /**
     * fromBundle reads the object back from this key.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable(BUNDLE_KEY, this@SocialApplicationBindProperties) }

    class Builder : PassportSocialApplicationBindProperties.Builder {

        private var filter: PassportFilter? = null
        /**
         * When setTheme is never called, build uses LIGHT.
         */
        private var theme: PassportTheme = PassportTheme.LIGHT
        private var uid: Uid? = null
        private var applicationName: String? = null
        private var clientId: String? = null

        override fun setFilter(filter: PassportFilter): Builder {
            this.filter = filter
            return this
        }

        override fun setTheme(theme: PassportTheme): Builder {
            this.theme = theme
            return this
        }

        override fun setUid(uid: PassportUid?): Builder {
            // Passing null clears a uid that was set earlier. A non-null value is converted to the
            // internal Uid type straight away.
            this.uid = uid?.let { Uid.from(it) }
            return this
        }

        override fun setApplicationName(applicationName: String?): Builder {
            this.applicationName = applicationName
            return this
        }

        override fun setClientId(clientId: String?): Builder {
            this.clientId = clientId
            return this
        }

        /**
         * Throws IllegalStateException when the filter or the application name was never set. The
         * uid and the client id may stay null.
         */
        override fun build(): SocialApplicationBindProperties {
            val filterNotNull = filter ?: throw IllegalStateException("You must set filter")
            val applicationNameNotNull = applicationName ?: throw IllegalStateException("You must set applicationName")
            return SocialApplicationBindProperties(
                AccountFilter.from(filterNotNull),
                theme,
                uid,
                applicationNameNotNull,
                clientId
            )
        }

    }

    internal class BindPropertiesCreator : Parcelable.Creator<SocialApplicationBindProperties> {

        override fun newArray(size: Int): Array<SocialApplicationBindProperties?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): SocialApplicationBindProperties {
            val filter = AccountFilter.CREATOR.createFromParcel(parcel)
            // The theme was written as its enum name, so an unknown name makes valueOf throw.
            val theme = PassportTheme.valueOf(parcel.readString())
            // A flag of 0 means writeToParcel had no uid and wrote no uid data, so nothing more is
            // read for it.
            val uid = if (parcel.readInt() != 0) {
                Uid.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val applicationName = parcel.readString()
            val clientId = parcel.readString()
            return SocialApplicationBindProperties(
                filter, theme, uid, applicationName, clientId
            )
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SocialApplicationBindProperties> = BindPropertiesCreator()
        const val BUNDLE_KEY = "passport-application-bind-properties"

        @JvmStatic
        fun fromProperties(passportProperties: PassportSocialApplicationBindProperties): SocialApplicationBindProperties {
            // Copies any implementation of the public interface into the internal types,
            // converting the filter and the uid.
            val filter = AccountFilter.from(passportProperties.filter)
            val theme = passportProperties.theme
            val uid = passportProperties.uid?.let { Uid.from(it) }
            return SocialApplicationBindProperties(
                filter, theme, uid, passportProperties.applicationName, passportProperties.clientId
            )
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialApplicationBindProperties {
            // The Bundle uses this class loader to rebuild the stored parcelable, so it is set
            // before getParcelable.
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            return (bundle.getParcelable(BUNDLE_KEY)
                ?: throw IllegalStateException(
                    "Bundle has no " + SocialApplicationBindProperties::class.java.simpleName
                ))
        }
    }
}
