/*
 * Keeps the state of a registration track as an immutable value. Each with* method returns a new
 * copy that replaces one or two fields and carries the rest over. The track converts to an
 * AuthTrack through toAuthTrack and is built from one through fromAuthTrack. It is written to a
 * Parcel and read back in one fixed field order, which writeToParcel and CREATOR must both follow.
 * The skippable checks read requirements, so withRequirements must supply a non-null value before
 * they are called.
 */
package com.yandex.passport.domik.result

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.analytics.PassportConstants
import com.yandex.passport.internal.model.AuthMode
import com.yandex.passport.internal.model.FieldNecessity
import com.yandex.passport.internal.model.LiteFieldRequirements

/** The lite account's track (LiteTrack); sessionId is the e-mail its magic link goes to (the one the lookup names, else the identifier typed). */
class PhonishRegTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val authMode: AuthMode?,
    val requirements: LiteFieldRequirements?,
    val phoneAuth: Boolean,
    val attempts: Int,
    val trackCounter: Int,
    val sessionId: String?
) : BaseActivity(properties, login, sessionId, null, trackId), Parcelable {

    /**
     * Not stored: it is read on each access from the primary environment of the properties'
     * filter.
     */
    override val environment: Environment
        get() = properties.filter.primaryEnvironment

    /**
     * requirements!! throws NullPointerException when requirements is null. A field counts as
     * skippable for any necessity other than REQUIRED.
     */
    fun isPasswordSkippable(): Boolean = requirements!!.password != FieldNecessity.REQUIRED

    fun isPhoneNumberSkippable(): Boolean = requirements!!.phone != FieldNecessity.REQUIRED

    fun isNameSkippable(): Boolean = requirements!!.name != FieldNecessity.REQUIRED

    /**
     * First and last name are replaced together, and every other field is passed through
     * unchanged.
     */
    fun withName(firstName: String, lastName: String): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    fun withLogin(login: String): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    fun withPassword(password: String): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    fun withPhoneNumber(phoneNumber: String): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    fun withTrackId(trackId: String): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    /**
     * Null is accepted here, but it makes any later skippable check throw.
     */
    fun withRequirements(requirements: LiteFieldRequirements?): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    /** A lite account's registration carries AuthMode.LITE, and its link, once opened, registers it (phoneAuth). */
    fun withLiteAccount(liteAccount: Boolean): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        if (liteAccount) AuthMode.LITE else authMode, requirements, liteAccount, attempts, trackCounter, sessionId
    )

    /**
     * Unlike withLiteAccount, this changes only phoneAuth and leaves authMode as it is.
     */
    fun withPhoneAuth(phoneAuth: Boolean): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    /**
     * Both counters are replaced in a single copy, so they cannot be set apart through this
     * method.
     */
    fun withAttempts(attempts: Int, trackCounter: Int): PhonishRegTrack = PhonishRegTrack(
        properties, trackId, login, password, phoneNumber, firstName, lastName,
        authMode, requirements, phoneAuth, attempts, trackCounter, sessionId
    )

    /**
     * Only properties, login, authMode, sessionId, trackId and password are taken from this track,
     * along with the LITE_REGISTRATION constant and a fixed true flag. Names, phone number,
     * requirements, phoneAuth and counters are not passed. A round trip through fromAuthTrack
     * therefore resets them to null, false or 0.
     */
    override fun toAuthTrack(): AuthTrack = AuthTrack(
        properties,
        login,
        null,
        false,
        null,
        null,
        null,
        authMode,
        null,
        sessionId,
        PassportConstants.LITE_REGISTRATION,
        trackId,
        true,
        null,
        null,
        password
    )

    override fun describeContents(): Int =  0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Properties go first with flags 0, matching the LoginProperties.CREATOR call that starts
        // createFromParcel.
        properties.writeToParcel(parcel, 0)
        parcel.writeString(trackId)
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeString(phoneNumber)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // A nullable authMode is written as marker 0, or as marker 1 followed by the enum name. On
        // reading, AuthMode.valueOf throws IllegalArgumentException for a name the enum no longer
        // has.
        if (authMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(authMode.name)
        }
        // The same 0/1 marker scheme applies to requirements, whose own fields follow only after
        // marker 1.
        if (requirements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            requirements.writeToParcel(parcel, 0)
        }
        // phoneAuth is written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (phoneAuth) 1 else 0)
        parcel.writeInt(attempts)
        parcel.writeInt(trackCounter)
        parcel.writeString(sessionId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhonishRegTrack> = object : Parcelable.Creator<PhonishRegTrack> {
            override fun createFromParcel(parcel: Parcel): PhonishRegTrack {
                // Arguments are evaluated left to right, so this read order must match
                // writeToParcel exactly. That order is properties, six strings, authMode,
                // requirements, phoneAuth, attempts, trackCounter, then sessionId.
                return PhonishRegTrack(
                    LoginProperties.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AuthMode.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else LiteFieldRequirements.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PhonishRegTrack?> {
                return arrayOfNulls(size)
            }
        }


        /**
         * socialType becomes authMode. sessionId takes magicLinkEmail and falls back to identifier
         * when that is null; for example, a null e-mail and identifier "a" give "a". Names and
         * requirements start as null, phoneAuth as false, and both counters as 0.
         */
        @JvmStatic
        fun fromAuthTrack(authTrack: AuthTrack): PhonishRegTrack = PhonishRegTrack(
            authTrack.properties,
            authTrack.trackId,
            authTrack.login,
            authTrack.password,
            authTrack.phoneNumber,
            null,
            null,
            authTrack.socialType,
            null,
            false,
            0,
            0,
            authTrack.magicLinkEmail ?: authTrack.identifier
        )
    }
}
