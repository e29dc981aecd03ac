/*
 * Holds every option for one login flow in an immutable data class that also implements the public
 * login-properties interface and Parcelable, so it can travel between activities and processes
 * inside a Bundle. Instances come from three places: LoginPropertiesBuilder collects settings and
 * checks them in build, fromLoginProperties converts any public PassportLoginProperties into the
 * internal types, and the Parcel creator rebuilds an instance that writeToParcel produced.
 * toBundle and fromBundle wrap that parcel round trip under one shared key. The back-button,
 * hint-only and skip-button flags are kept inside VisualProperties rather than as fields of their
 * own.
 */
package com.yandex.passport.internal

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAnimationTheme
import com.yandex.passport.api.PassportBindPhoneProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.PassportSocialRegistrationProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportVisualProperties
import com.yandex.passport.api.UserCredentials
import com.yandex.passport.api.internal.PassportLoginPropertiesInternal
import com.yandex.passport.internal.ui.util.PassportClassLoaders

/**
 * Equality, hashCode and copy come from the data class over all eighteen constructor values, so
 * two instances built from identical settings compare equal.
 */
data class LoginProperties(
    override val applicationPackageName: String?,
    val applicationVersion: String?,
    private val filter: AccountFilter,
    private val theme: PassportTheme,
    private val animationTheme: AnimationTheme?,
    private val selectedUid: Uid?,
    private val selectedAccountName: String?,
    private val isAdditionOnlyRequired: Boolean,
    private val isRegistrationOnlyRequired: Boolean,
    private val socialConfiguration: PassportSocialConfiguration?,
    private val loginHint: String?,
    val isFromAuthSdk: Boolean,
    val userCredentials: UserCredentials?,
    private val socialRegistrationProperties: SocialRegistrationProperties,
    private val visualProperties: VisualProperties,
    private val bindPhoneProperties: BindPhoneProperties?,
    private val source: String?,
    private val requireSberbankTrackId: Boolean
) : PassportLoginPropertiesInternal, Parcelable, LoginPropertiesExt {

    override fun getAnimationTheme(): AnimationTheme? = animationTheme

    override fun getLoginHint(): String? = loginHint

    override fun getSelectedAccountName(): String? = selectedAccountName

    override fun getSocialConfiguration(): PassportSocialConfiguration? = socialConfiguration

    override fun getSource(): String? = source

    override fun getTheme(): PassportTheme = theme

    override fun isAdditionOnlyRequired(): Boolean = isAdditionOnlyRequired

    /**
     * This getter and the hint-only and skip-button getters read their answer from
     * visualProperties rather than from a field of this class.
     */
    override fun isBackButtonHidden(): Boolean = visualProperties.isBackButtonHidden()

    override fun isHintLoginOnly(): Boolean = visualProperties.isHintLoginOnly()

    override fun isRegistrationOnlyRequired(): Boolean = isRegistrationOnlyRequired

    override fun isSberbankTrackIdRequired(): Boolean = requireSberbankTrackId

    override fun isSkipButtonShown(): Boolean = visualProperties.isSkipButtonShown()

    /**
     * Stores this instance as a Parcelable under bundleKey, which is the same key that
     * hasLoginProperties and fromBundle look up.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(bundleKey, this@LoginProperties)
    }

    override fun getBindPhoneProperties(): BindPhoneProperties? = bindPhoneProperties

    override fun getFilter(): AccountFilter = filter

    override fun getSelectedUid(): Uid? = selectedUid

    override fun getSocialRegistrationProperties(): SocialRegistrationProperties = socialRegistrationProperties

    override fun getVisualProperties(): VisualProperties = visualProperties

    /**
     * Returns true for every instance; no constructor value or builder setting affects it.
     */
    override fun isRegistrationWithPhoneRequired(): Boolean = true

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a presence flag (1 or 0)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the wire format: createFromParcel reads the values back
        // positionally, so adding, removing or reordering a field means changing both methods in
        // step, or every later field is read from the wrong position.
        parcel.apply {
            writeString(applicationPackageName)
            writeString(applicationVersion)
            filter.writeToParcel(parcel, 0)
            // The theme travels as its enum name; on read, PassportTheme.valueOf throws
            // IllegalArgumentException for a name that is not one of its constants.
            writeString(theme.name)
            // apply returns its non-null receiver, so the elvis branch runs only when the value is
            // null; for example, a null animationTheme writes just 0, while a set one writes 1
            // followed by its own parcel data.
            animationTheme?.apply {
                writeInt(1)
                writeToParcel(parcel, 0)
            } ?: writeInt(0)
            selectedUid?.apply {
                writeInt(1)
                writeToParcel(parcel, 0)
            } ?: writeInt(0)
            writeString(selectedAccountName)
            // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
            // non-zero int as true.
            writeInt(if (isAdditionOnlyRequired) 1 else 0)
            writeInt(if (isRegistrationOnlyRequired) 1 else 0)
            // The social configuration is written as its enum name after the presence flag, and
            // the reader rebuilds it with valueOf.
            socialConfiguration?.apply {
                writeInt(1)
                writeString(name)
            } ?: writeInt(0)
            writeString(loginHint)
            writeInt(if (isFromAuthSdk) 1 else 0)
            userCredentials?.apply {
                writeInt(1)
                writeToParcel(parcel, 0)
            } ?: writeInt(0)
            // socialRegistrationProperties and visualProperties are never null, so they are
            // written without a presence flag and read back unconditionally.
            socialRegistrationProperties.writeToParcel(parcel, 0)
            visualProperties.writeToParcel(parcel, 0)
            bindPhoneProperties?.apply {
                writeInt(1)
                writeToParcel(parcel, 0)
            } ?: writeInt(0)
            writeString(source)
            // This must stay the last value written, because the creator reads
            // requireSberbankTrackId last.
            writeInt(if (requireSberbankTrackId) 1 else 0)
        }
    }

    /**
     * Android instantiates this through the CREATOR field whenever a Bundle or Intent unparcels a
     * LoginProperties.
     */
    class LoginPropertiesCreator : Parcelable.Creator<LoginProperties> {

        override fun newArray(size: Int): Array<LoginProperties?> = arrayOfNulls(size)

        /**
         * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
         * for each optional value, a non-zero presence int means its data follows, and zero means
         * it is null with nothing further to read.
         */
        override fun createFromParcel(source: Parcel): LoginProperties {
            return LoginProperties(
                applicationPackageName = source.readString(),
                applicationVersion = source.readString(),
                filter = AccountFilter.CREATOR.createFromParcel(source),
                theme = PassportTheme.valueOf(source.readString()),
                animationTheme = if (source.readInt() != 0) AnimationTheme.CREATOR.createFromParcel(
                    source
                ) else null,
                selectedUid = if (source.readInt() != 0) Uid.CREATOR.createFromParcel(source) else null,
                selectedAccountName = source.readString(),
                isAdditionOnlyRequired = source.readInt() != 0,
                isRegistrationOnlyRequired = source.readInt() != 0,
                socialConfiguration = if (source.readInt() != 0) PassportSocialConfiguration.valueOf(
                    source.readString()
                ) else null,
                loginHint = source.readString(),
                isFromAuthSdk = source.readInt() != 0,
                userCredentials = if (source.readInt() != 0) UserCredentials.CREATOR.createFromParcel(
                    source
                ) else null,
                socialRegistrationProperties = SocialRegistrationProperties.CREATOR.createFromParcel(
                    source
                ),
                visualProperties = VisualProperties.CREATOR.createFromParcel(source),
                bindPhoneProperties = if (source.readInt() != 0) BindPhoneProperties.CREATOR.createFromParcel(
                    source
                ) else null,
                source = source.readString(),
                requireSberbankTrackId = source.readInt() != 0
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginProperties> = LoginPropertiesCreator()
        @JvmStatic
        fun fromLoginProperties(passportLoginProperties: PassportLoginProperties): LoginProperties {
            // bindPhoneProperties and animationTheme are read into locals so that each can be
            // null-checked once before being converted.
            val bindPhoneProperties = passportLoginProperties.bindPhoneProperties
            val animationTheme = passportLoginProperties.animationTheme
            // After this cast, later reads can use PassportLoginPropertiesInternal members such as
            // source and isSberbankTrackIdRequired; an argument that does not implement that
            // interface makes the cast throw ClassCastException.
            passportLoginProperties as PassportLoginPropertiesInternal
            // applicationVersion, isFromAuthSdk and userCredentials are fixed to null or false
            // here instead of being read from the argument, so this conversion never carries them
            // over.
            return LoginProperties(
                applicationPackageName = passportLoginProperties.applicationPackageName,
                applicationVersion = null,
                filter = AccountFilter.from(passportLoginProperties.filter),
                theme = passportLoginProperties.theme,
                animationTheme = if (animationTheme == null) null else AnimationTheme.from(animationTheme),
                selectedUid = passportLoginProperties.selectedUid?.let { Uid.from(it) },
                selectedAccountName = passportLoginProperties.selectedAccountName,
                isAdditionOnlyRequired = passportLoginProperties.isAdditionOnlyRequired,
                isRegistrationOnlyRequired = passportLoginProperties.isRegistrationOnlyRequired,
                socialConfiguration = passportLoginProperties.socialConfiguration,
                loginHint = passportLoginProperties.loginHint,
                isFromAuthSdk = false,
                userCredentials = null,
                socialRegistrationProperties = SocialRegistrationProperties.from(
                    passportLoginProperties.socialRegistrationProperties
                ),
                visualProperties = VisualProperties.from(passportLoginProperties.visualProperties),
                bindPhoneProperties = if (bindPhoneProperties == null) null else BindPhoneProperties.from(
                    bindPhoneProperties
                ),
                source = passportLoginProperties.source,
                requireSberbankTrackId = passportLoginProperties.isSberbankTrackIdRequired
            )
        }

        @JvmStatic
        fun hasLoginProperties(bundle: Bundle) = bundle.containsKey(bundleKey)

        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginProperties {
            // The class loader is set before reading so that the nested parcelable types can be
            // resolved during unparcelling.
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            // A missing key, or a value under that key that is not a LoginProperties, ends in
            // IllegalStateException rather than a null result.
            return bundle.getParcelable<LoginProperties>(bundleKey)
                ?: throw IllegalStateException("Bundle has no ${LoginProperties::class.java.simpleName}")
        }

        /**
         * The single key shared by toBundle, hasLoginProperties and fromBundle.
         */
        const val bundleKey = "passport-login-properties"
    }

    /**
     * Setters change mutable state and return the builder for chaining; build can be called more
     * than once, and each call produces a new LoginProperties from the current state.
     */
    class LoginPropertiesBuilder() : PassportLoginPropertiesInternal.Builder {

        // Every setting of the given instance is copied
        constructor(source: LoginProperties) : this() {
            applicationPackageName = source.applicationPackageName
            applicationVersion = source.applicationVersion
            filter = source.filter
            theme = source.theme
            animationTheme = source.animationTheme
            selectedUid = source.selectedUid
            selectedAccountName = source.selectedAccountName
            isAdditionOnlyRequired = source.isAdditionOnlyRequired
            socialConfiguration = source.socialConfiguration
            isRegistrationOnlyRequired = source.isRegistrationOnlyRequired
            loginHint = source.loginHint
            isFromAuthSdk = source.isFromAuthSdk
            userCredentials = source.userCredentials
            socialRegistrationProperties = source.socialRegistrationProperties
            visualProperties = source.visualProperties
            bindPhoneProperties = source.bindPhoneProperties
            this.source = source.source
            isSberbankTrackIdRequired = source.requireSberbankTrackId
        }

        private var applicationPackageName: String? = null
        private var applicationVersion: String? = null
        /**
         * There is no default for filter, so build fails unless setFilter was called or the copy
         * constructor supplied one.
         */
        private lateinit var filter: AccountFilter
        /**
         * Defaults used when no setter is called: the LIGHT theme, a default-built
         * SocialRegistrationProperties, and false or null for every other field.
         */
        private var theme: PassportTheme = PassportTheme.LIGHT
        private var animationTheme: AnimationTheme? = null
        private var selectedAccountName: String? = null
        private var selectedUid: Uid? = null
        private var isAdditionOnlyRequired: Boolean = false
        private var socialConfiguration: PassportSocialConfiguration? = null
        private var isRegistrationOnlyRequired: Boolean = false
        private var loginHint: String? = null
        private var isFromAuthSdk: Boolean = false
        private var userCredentials: UserCredentials? = null
        private var socialRegistrationProperties: SocialRegistrationProperties =
            SocialRegistrationProperties.Builder().build()
        /**
         * hideBackButton, setHintLoginOnly and showSkipButton collect their flags here, but the
         * result is used only when visualProperties is still null at build time.
         */
        private val visualPropertiesBuilder = VisualProperties.Builder()
        /**
         * Set by setVisualProperties or by the copy constructor; once it is non-null, build uses
         * it as is and ignores the flags gathered in visualPropertiesBuilder.
         */
        private var visualProperties: VisualProperties? = null
        private var bindPhoneProperties: BindPhoneProperties? = null
        private var source: String? = null
        private var isSberbankTrackIdRequired = false

        override fun setApplicationPackageName(applicationPackageName: String?): LoginPropertiesBuilder {
            this.applicationPackageName = applicationPackageName
            return this
        }

        fun setApplicationVersion(applicationVersion: String): LoginPropertiesBuilder {
            this.applicationVersion = applicationVersion
            return this
        }

        override fun setFilter(filter: PassportFilter): LoginPropertiesBuilder {
            this.filter = AccountFilter.from(filter)
            return this
        }

        override fun setTheme(theme: PassportTheme): LoginPropertiesBuilder {
            this.theme = theme
            return this
        }

        override fun hideBackButton(): LoginPropertiesBuilder {
            visualPropertiesBuilder.hideBackButton()
            return this
        }

        override fun requireAdditionOnly(): LoginPropertiesBuilder {
            isAdditionOnlyRequired = true
            return this
        }

        override fun requireRegistrationOnly(): LoginPropertiesBuilder {
            isRegistrationOnlyRequired = true
            return this
        }

        override fun setAnimationTheme(animationTheme: PassportAnimationTheme): LoginPropertiesBuilder {
            this.animationTheme = AnimationTheme.from(animationTheme)
            return this
        }

        override fun setSocialConfiguration(socialConfiguration: PassportSocialConfiguration?) =
            apply {
                this.socialConfiguration = socialConfiguration
            }

        override fun selectAccount(uid: PassportUid?): LoginPropertiesBuilder {
            // Passing null clears an earlier selection, and any other uid is converted to the
            // internal Uid type.
            selectedUid = when (uid) {
                null -> null
                else -> Uid.from(uid)
            }
            return this
        }

        override fun selectAccount(selectedAccountName: String?) = apply {
            this.selectedAccountName = selectedAccountName
        }

        override fun setLoginHint(loginHint: String?) = apply {
            this.loginHint = loginHint
        }

        /**
         * Returns the builder without changing any state.
         */
        override fun requireRegistrationWithPhone() = apply {
        }

        override fun setHintLoginOnly() = apply {
            visualPropertiesBuilder.setHintLoginOnly()
        }

        override fun showSkipButton() = apply {
            visualPropertiesBuilder.showSkipButton()
        }

        override fun setBindPhoneProperties(passportBindPhoneProperties: PassportBindPhoneProperties) = apply {
            this.bindPhoneProperties = BindPhoneProperties.from(passportBindPhoneProperties)
        }

        override fun setSocialRegistrationProperties(socialRegistrationProperties: PassportSocialRegistrationProperties) =
            apply {
                this.socialRegistrationProperties = SocialRegistrationProperties.from(socialRegistrationProperties)
            }

        override fun setVisualProperties(visualProperties: PassportVisualProperties) = apply {
            this.visualProperties = VisualProperties.from(visualProperties)
        }

        override fun setSource(source: String?) = apply {
            this.source = source
        }

        /**
         * The declared return type is PassportLoginProperties.Builder, so any call chained after
         * this one sees only interface methods; for example, setFromAuthSdk cannot follow it
         * directly.
         */
        override fun setSberbankTrackIdRequired(required: Boolean): PassportLoginProperties.Builder = apply {
            this.isSberbankTrackIdRequired = required
        }

        fun setFromAuthSdk() = apply {
            this.isFromAuthSdk = true
        }

        fun setUserCredentials(credentials: UserCredentials?) = apply {
            this.userCredentials = credentials
        }

        override fun build(): LoginProperties {
            // check throws IllegalStateException with this message when filter was never assigned.
            check(this::filter.isInitialized) { "You must set filter" }

            // The built VisualProperties is stored back into the field, so a second build call
            // reuses it even if more visual flags have been set since.
            if (visualProperties == null) {
                visualProperties = visualPropertiesBuilder.build()
            }

            // The non-null assertion on visualProperties holds because the step above always fills
            // it in before this point.
            return LoginProperties(
                applicationPackageName = applicationPackageName,
                applicationVersion = applicationVersion,
                filter = filter,
                theme = theme,
                animationTheme = animationTheme,
                selectedUid = selectedUid,
                selectedAccountName = selectedAccountName,
                isAdditionOnlyRequired = isAdditionOnlyRequired,
                isRegistrationOnlyRequired = isRegistrationOnlyRequired,
                socialConfiguration = socialConfiguration,
                loginHint = loginHint,
                isFromAuthSdk = isFromAuthSdk,
                userCredentials = userCredentials,
                socialRegistrationProperties = socialRegistrationProperties,
                visualProperties = visualProperties!!,
                bindPhoneProperties = bindPhoneProperties,
                source = source,
                requireSberbankTrackId = isSberbankTrackIdRequired
            )
        }
    }
}
