package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.api.PassportEnvironment

/**
 * The account servers. Each environment is one instance, also after a parcel round trip, so they
 * compare with ==. The integer is the one stored with a uid: 1 production, 2 team production,
 * 3 testing, 4 team testing, 5 rc.
 */
class Environment private constructor(
    override val integer: Int,
    private val name: String
) : PassportEnvironment, Parcelable {

    val isTeam: Boolean
        get() = this === TEAM_PRODUCTION || this === TEAM_TESTING

    override fun toString() = name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(integer)
    }

    companion object {
        @JvmField
        val PRODUCTION = Environment(1, "PRODUCTION")

        @JvmField
        val TEAM_PRODUCTION = Environment(2, "TEAM_PRODUCTION")

        @JvmField
        val TESTING = Environment(3, "TESTING")

        @JvmField
        val TEAM_TESTING = Environment(4, "TEAM_TESTING")

        @JvmField
        val RC = Environment(5, "RC")

        /**
         * No account server: the one environment in which a master token of any account, not
         * only a mailish one, may be added (LoginController.loginMailish). No uid is stored with
         * it, so from() never gives it.
         */
        @JvmField
        val UNRESTRICTED = Environment(0, "UNRESTRICTED")

        @JvmField
        val CREATOR = object : Parcelable.Creator<Environment> {
            override fun createFromParcel(source: Parcel) = from(source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Environment>(size)
        }

        @JvmStatic
        fun from(integer: Int): Environment = when (integer) {
            PRODUCTION.integer -> PRODUCTION
            TEAM_PRODUCTION.integer -> TEAM_PRODUCTION
            TESTING.integer -> TESTING
            TEAM_TESTING.integer -> TEAM_TESTING
            RC.integer -> RC
            else -> throw IllegalArgumentException("Unknown environment $integer")
        }

        /** From an integer written as a string, as in a serialized uid. */
        @JvmStatic
        fun from(integer: String): Environment = from(integer.toInt())

        @JvmStatic
        fun from(environment: PassportEnvironment): Environment = from(environment.integer)

        /**
         * For an account of the old account manager: its stored affinity, when it holds an
         * environment's integer, wins; otherwise a team account is team production and any other
         * is production. The name is not consulted.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun from(type: LegacyAccountType, affinity: String?, name: String): Environment {
            val integer = affinity?.toIntOrNull()
            val byAffinity = listOf(PRODUCTION, TEAM_PRODUCTION, TESTING, TEAM_TESTING, RC)
                .firstOrNull { it.integer == integer }
            return byAffinity ?: if (type == LegacyAccountType.TEAM) TEAM_PRODUCTION else PRODUCTION
        }
    }
}
