/*
 * Identifies a user by a positive 64-bit number paired with an Environment, and carries that pair
 * in three forms: a Parcel (environment, then value), a Bundle entry under BUNDLE_KEY, and a
 * string "<environment integer>:<value>". Factory methods either take the environment explicitly,
 * copy it from a public PassportUid, or infer it from the range the value falls in. Every path,
 * including parcel reads and parse, ends in the primary constructor, so the positivity check in
 * init covers all of them.
 */
package com.yandex.passport.internal

import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.ui.util.PassportClassLoaders

/**
 * The Passport User ID.
 */
data class Uid(
    override val environment: Environment,
    override val value: Long
) : PassportUid, Parcelable {

    /**
     * Runs for every construction path (create, from, fromValue, parse, Creator), so a zero or
     * negative value never yields a Uid; for example, Uid(env, 0) throws IllegalArgumentException.
     */
    init {
        if (value <= 0) {
            throw IllegalArgumentException("uid value must be a positive number")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(environment, flags)
        out.writeLong(value)
    }

    /**
     * Decides by numeric range alone and ignores environment: 1_130_000_000_000_000 and above
     * counts as production.
     */
    fun isProduction(): Boolean {
        return value >= PRODUCTION_MIN_UID
    }

    /**
     * Serializes this instance to string in the format
     * `<environment-integer>:<value-as-string>`.
     *
     * @see parse
     */
    fun serialize(): String {
        return environment.integer.toString() + SEPARATOR + value.toString()
    }

    fun toBundle(): Bundle {
        return Bundle().apply { putParcelable(BUNDLE_KEY, this@Uid) }
    }

    companion object {

        /**
         * Deserializes objects from [Parcel].
         */
        @JvmField
        val CREATOR = Creator()

        const val TEAM_TESTING_MIN_UID = 1_100_000_000_000_000L

        const val TEAM_TESTING_MAX_UID = 1_109_999_999_999_999L

        const val TEAM_PRODUCTION_MIN_UID = 1_120_000_000_000_000L

        const val PRODUCTION_MIN_UID = 1_130_000_000_000_000L

        const val BUNDLE_KEY = "passport-uid"

        const val SEPARATOR = ':'

        @JvmStatic
        fun create(environment: Environment, value: Long): Uid {
            return Uid(environment, value)
        }

        @JvmStatic
        fun from(uid: PassportUid): Uid {
            return Uid(
                environment = Environment.from(uid.environment),
                value = uid.value
            )
        }

        @JvmStatic
        fun fromValue(value: Long): Uid {
            // Ranges are tested in order. The testing range includes both ends, and the team
            // production range stops just below PRODUCTION_MIN_UID. Anything else, such as
            // fromValue(42) or 1_115_000_000_000_000 (between the testing max and the team
            // production min), falls to PRODUCTION.
            val environment = when (value) {
                in TEAM_TESTING_MIN_UID..TEAM_TESTING_MAX_UID ->
                    Environment.TEAM_TESTING

                in TEAM_PRODUCTION_MIN_UID until PRODUCTION_MIN_UID ->
                    Environment.TEAM_PRODUCTION

                else ->
                    Environment.PRODUCTION
            }

            return create(environment, value)
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle) = fromBundleOrNull(bundle) ?: throw ParcelFormatException(
            "Invalid parcelable ${Uid::class.java.simpleName} in the bundle"
        )

        @JvmStatic
        fun fromBundleOrNull(bundle: Bundle): Uid? {
            // The class loader is set before reading so that the stored Uid and its Environment
            // can be resolved during unparcelling; a bundle without the key gives null.
            bundle.classLoader = PassportClassLoaders.getClassLoader()

            return bundle.getParcelable(BUNDLE_KEY)
        }

        @JvmStatic
        fun parse(serializedUid: String): Uid? {
            val separatorIndex = serializedUid.indexOf(SEPARATOR)
            // Requires at least one character on each side of the first ':'; for example, "1:5"
            // has index 1 and length 3, so 1 is in 1..1 and passes, while ":5" and "1:" return
            // null.
            if (separatorIndex in 1..(serializedUid.length - 2)) {
                val rawEnvironment = serializedUid.substring(0, separatorIndex)
                val rawValue = serializedUid.substring(separatorIndex + 1)
                val uidValue = try {
                    rawValue.toLong()
                } catch (e: NumberFormatException) {
                    return null
                }
                // Rejecting non-positive values here, before create, keeps the init block from
                // throwing, so parse reports bad input only by returning null.
                if (uidValue <= 0) return null
                return create(Environment.from(rawEnvironment), uidValue)
            }
            return null
        }

        class Creator : Parcelable.Creator<Uid> {
            override fun createFromParcel(source: Parcel): Uid {
                // Reads in the order writeToParcel writes, environment first and then value; a
                // null environment in the parcel throws at `!!`.
                return Uid(
                    environment = source.readParcelable<Environment>(Uid::class.java.classLoader)!!,
                    value = source.readLong()
                )
            }

            override fun newArray(size: Int): Array<Uid?> {
                return arrayOfNulls(size)
            }
        }
    }
}
