/*
 * Immutable state for one login flow, passed between screens as a Parcelable. Every with* or copy
 * method builds a new AuthTrack that differs from the receiver in one field and leaves the
 * receiver untouched. The environment property chooses between the filter's team and primary
 * environments by testing the email against a case-insensitive suffix pattern. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order, with int presence flags before nullable
 * enum and list values, so the two must change together. createFromProperties gives the starting
 * track: only the login properties are set, analytics uses DEFAULT, and isRelogin is true.
 */
package com.yandex.passport.domik.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.MasterAccount
import com.yandex.passport.internal.model.AuthMethod
import com.yandex.passport.internal.model.AuthMode
import java.util.regex.Pattern

/**
 * Every copy method and createFromParcel pass arguments to this constructor by position, so
 * inserting or reordering a parameter means updating all of them and the parcel layout.
 */
class AuthTrack(
        override val properties: LoginProperties,
        override val login: String?,
        override val email: String?,
        isMagicLink: Boolean,
        override val uid: String?,
        val maskedLogin: String?,
        val masterAccount: MasterAccount?,
        val socialType: AuthMode?,
        val authMethods: List<AuthMethod>?,
        val magicLinkEmail: String?,
        private val analyticalFrom: PassportConstants,
        override val trackId: String?,
        val isRelogin: Boolean,
        val maskedPhoneNumber: String?,
        val extra: String?,
        override val password: String? = null,
        override val phoneNumber: String? = null
) : BaseActivity(properties, login, email, uid, trackId), Parcelable {

    /**
     * Kept as a plain property rather than an override. Copies pass it through unchanged, except
     * copyWithEmail and withEmail, which set it explicitly.
     */
    val isMagicLink: Boolean = isMagicLink

    /**
     * Team environment for team e-mails when the filter provides one, primary environment otherwise.
     */
    private fun getEnvironmentByEmail(email: String): Environment {
        val teamEnvironment = properties.filter.secondaryTeamEnvironment
        return if (teamEnvironment == null || !isTeamEmail(email)) properties.filter.primaryEnvironment else teamEnvironment
    }

    private fun isTeamEmail(email: String): Boolean {
        return TEAM_EMAIL_PATTERN.matcher(email).find()
    }

    override val environment: Environment
        get() {
            // Copied to a local so the null check and the call use the same value. Without an
            // email, the primary environment is always used.
            val email = email
            return if (email != null) getEnvironmentByEmail(email) else properties.filter.primaryEnvironment
        }

    /**
     * isMagicLink defaults to false, so setting a new email clears the magic-link flag unless the
     * caller passes true; magicLinkEmail itself is kept.
     */
    fun copyWithEmail(userEmail: String?, isMagicLink: Boolean = false) = AuthTrack(
            properties,
            login,
            userEmail,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * Same as copyWithEmail with the magic-link flag forced to false.
     */
    fun withEmail(email: String?) = copyWithEmail(email, false)

    /**
     * Changes only magicLinkEmail; email and isMagicLink keep their current values.
     */
    fun withMagicLinkEmail(magicLinkEmail: String) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    val hasMasterAccount: Boolean get() = masterAccount != null

    /**
     * analyticalFrom adjusted by the login properties
     */
    val calculatedAnalyticalFrom: PassportConstants
        get() = analyticalFrom.withSource(properties.source)

    /**
     * Like the other with* methods below, returns a new track with one value swapped in. The
     * parameter shadows the property of the same name, so the swapped field takes the argument and
     * every other field comes from this track.
     */
    fun withUid(uid: String?): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withMaskedLogin(maskedLogin: String): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withMaskedPhoneNumber(maskedPhoneNumber: String): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * The argument named masterTrackId fills the trackId slot.
     */
    fun withTrackId(masterTrackId: String?): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            masterTrackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withExtra(extra: String?): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withLogin(login: String?): AuthTrack = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * A null argument removes the account, after which hasMasterAccount is false.
     */
    fun withMasterAccount(masterAccount: MasterAccount?) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * Replaces the stored raw value; calculatedAnalyticalFrom still applies the properties'
     * analytics source each time it is read.
     */
    fun withAnalyticalFrom(analyticalFrom: PassportConstants) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withSocialType(socialType: AuthMode?) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * Takes a non-null list even though the field is nullable, so this method cannot clear
     * authMethods.
     */
    fun withAuthMethods(authMethods: List<AuthMethod>) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /**
     * The password the user typed; it travels with the track to the password step.
     */
    fun withPassword(password: String?) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    fun withRelogin(isRelogin: Boolean) = AuthTrack(
            properties,
            login,
            email,
            isMagicLink,
            uid,
            maskedLogin,
            masterAccount,
            socialType,
            authMethods,
            magicLinkEmail,
            analyticalFrom,
            trackId,
            isRelogin,
            maskedPhoneNumber,
            extra,
            password,
            phoneNumber
    )

    /** The name the identifier screen uses for withAnalyticalFrom. */
    /** The phone number the account lookup normalized from what was typed (registration asks it). */
    fun withPhoneNumber(phoneNumber: String?) = AuthTrack(
            properties, login, email, isMagicLink, uid, maskedLogin, masterAccount, socialType, authMethods,
            magicLinkEmail, analyticalFrom, trackId, isRelogin, maskedPhoneNumber, extra, password, phoneNumber
    )

    fun withAnalyticsFrom(analyticalFrom: PassportConstants) = withAnalyticalFrom(analyticalFrom)

    /** The account's kind, as the auth lookup names socialType. */
    val authMode: AuthMode? get() = socialType

    fun withMode(authMode: AuthMode?) = withSocialType(authMode)

    /** The account's own name when the track carries an account (relogin), null otherwise. */
    val displayName: String? get() = masterAccount?.primaryDisplayName

    /** What the user typed to sign in: the email, or else the login. */
    val identifier: String? get() = email ?: login

    fun requireIdentifier(): String = identifier!!

    /** The email, or the track id formatted as a phone number; see getLoginOrFormattedPhone. */
    fun getDisplayLogin(countryIso: String?): String = getLoginOrFormattedPhone(countryIso)

    /**
     * Throws NullPointerException when no masked login has been set, for example on a track from
     * createFromProperties.
     */
    fun requireMaskedLogin(): String = maskedLogin!!

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * Already an AuthTrack, so the same instance is returned rather than a copy.
     */
    override fun toAuthTrack(): AuthTrack = this

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here must match the argument order in createFromParcel exactly.
        // LoginProperties goes first, written by its own writeToParcel.
        properties.writeToParcel(dest, 0)
        dest.writeString(login)
        dest.writeString(email)
        // Booleans are stored as 1 or 0 and read back with a non-zero test.
        dest.writeInt(if (isMagicLink) 1 else 0)
        dest.writeString(uid)
        dest.writeString(maskedLogin)
        dest.writeParcelable(masterAccount, flags)
        // A 1/0 flag comes before the enum name. The reader calls AuthMode.valueOf on that name,
        // so renaming an enum constant breaks tracks that were already parceled.
        if (socialType != null) {
            dest.writeInt(1)
            dest.writeString(socialType.name)
        } else {
            dest.writeInt(0)
        }
        // The layout is flag, count, then names. A list of two methods becomes 1, 2 and both
        // names; an empty list becomes 1, 0; null becomes just 0. Empty and null therefore stay
        // distinct after the round trip.
        if (authMethods != null) {
            dest.writeInt(1)
            dest.writeInt(authMethods.size)
            for (authMethod in authMethods) {
                dest.writeString(authMethod.name)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(magicLinkEmail)
        // PassportConstants parcels itself and is read back through its CREATOR at the same
        // position.
        analyticalFrom.writeToParcel(dest, 0)
        dest.writeString(trackId)
        dest.writeInt(if (isRelogin) 1 else 0)
        dest.writeString(maskedPhoneNumber)
        dest.writeString(extra)
        dest.writeString(password)
        dest.writeString(phoneNumber)
    }

    companion object {
        const val TEAM_EMAIL_REGEX = "@(?:mail\\.)?team\\.example$"

        /**
         * Compiled once, case-insensitive, and shared by all tracks.
         */
        private val TEAM_EMAIL_PATTERN = Pattern.compile(TEAM_EMAIL_REGEX, Pattern.CASE_INSENSITIVE)

        /**
         *
         * @param loginProperties параметры логина
         * @return трек с неизвестным email/uid
         */
        @JvmStatic
        fun createFromProperties(loginProperties: LoginProperties): AuthTrack = AuthTrack(
                loginProperties,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                PassportConstants.DEFAULT,
                null,
                true,
                null,
                null
        )

        /** The name the identifier screen uses for createFromProperties. */
        @JvmStatic
        fun create(loginProperties: LoginProperties): AuthTrack = createFromProperties(loginProperties)

        /**
         * Rebuilds a track by reading fields in the order writeToParcel wrote them. Kotlin
         * evaluates constructor arguments left to right, which keeps each read aligned with its
         * parameter.
         */
        @JvmField val CREATOR: Parcelable.Creator<AuthTrack> = object : Parcelable.Creator<AuthTrack> {
            override fun createFromParcel(source: Parcel): AuthTrack {
                return AuthTrack(
                        LoginProperties.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readParcelable(AuthTrack::class.java.classLoader),
                        if (source.readInt() != 0) AuthMode.valueOf(source.readString()!!) else null,
                        if (source.readInt() != 0) {
                            // Counts down from the stored size, reading one enum name per step; a
                            // size of 0 gives an empty list.
                            var size = source.readInt()
                            val authMethods: MutableList<AuthMethod> = ArrayList(size)
                            while (size != 0) {
                                authMethods.add(AuthMethod.valueOf(source.readString()!!))
                                size--
                            }
                            authMethods
                        } else null,
                        source.readString(),
                        PassportConstants.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            // Required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<AuthTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
